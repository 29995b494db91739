/*
 * Shows a user profile: avatar, names, description, follower, following and like counts, and a
 * list of published videos. When no user id is stored it shows a login panel instead. It can log
 * in with Facebook or open the email login and sign-up screens. Profile and like presenters are
 * given this fragment and fill the views through the callback methods it overrides. Shared
 * preferences carry the signed-in user's id, username and thumbnail between screens. Three flags
 * set in onCreate drive the rest: isMyProfile, isLogin and userId. They decide which panel
 * appears, what the follow/edit button does and when loadUserData runs.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobile.user.IdentityProvider;
import com.amazonaws.mobile.user.signin.FacebookSignInProvider;
import com.amazonaws.mobile.user.signin.SignInManager;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.Profile;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.LikesPresenter;
import com.ixretix.glossom.presentation.presenters.ProfilePresenter;
import com.ixretix.glossom.presentation.presenters.impl.LikesPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.ProfilePresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.VideoPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.EditProfileActivity;
import com.ixretix.glossom.presentation.ui.activities.FollowingFollowersActivity;
import com.ixretix.glossom.presentation.ui.activities.LikesActivity;
import com.ixretix.glossom.presentation.ui.activities.LoginSignUpActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.adapters.ProfileAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;
import com.ixretix.glossom.util.EmojUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment serves two cases: the signed-in user's own profile, and another user's profile
 * opened from elsewhere with that user's id.
 */
public class ProfileFragment extends Fragment implements Profile, ProfilePresenter, LikesPresenter, View.OnClickListener {
    private static final String TAG = ProfileFragment.class.getName();

    @BindView(R.id.profile_txt_follow_edit)
    TextView addFollow;
    @BindView(R.id.profile_img_user)
    ImageView userImg;
    @BindView(R.id.profile_txt_display_name)
    TextView userdisplayTxt;
    @BindView(R.id.profile_txt_username)
    TextView userNameTxT;
    @BindView(R.id.profile_txt_videos_count)
    TextView videosCountTxt;
    @BindView(R.id.profile_txt_follower_number)
    TextView followersNumberTxT;
    @BindView(R.id.profile_txt_following_number)
    TextView followingNumberTxT;
    @BindView(R.id.profile_txt_likes_number)
    TextView likesNumberTxT;
    @BindView(R.id.profile_layout_following)
    RelativeLayout profileFollowing;
    @BindView(R.id.profile_layout_follower)
    RelativeLayout profileFollowers;
    @BindView(R.id.profile_layout_likes)
    RelativeLayout profileLikes;
    @BindView(R.id.profile_txt_description)
    TextView descriptionTxT;
    @BindView(R.id.published_videos_slide_up)
    RelativeLayout publishedVideosSlideUp;
    @BindView(R.id.published_videos_recycler_view)
    RecyclerView videosRecyclerView;
    @BindView(R.id.login_button)
    ImageView loginButton;
    @BindView(R.id.sign_up_button)
    ImageView signUpButton;
    @BindView(R.id.email_login_button)
    TextView emailLoginButton;
    @BindView(R.id.terms_and_condition)
    TextView termsAndCondition;

    @BindView(R.id.profile_layout_login)
    RelativeLayout profilelogin;

    @BindView(R.id.sliding_profile_layout_view)
    NestedScrollView profileView;

    @BindView(R.id.profile_txt_beautiful)
    TextView profileTxtBeautiful;
    @BindView(R.id.no_videos)
    RelativeLayout noVideos;
    /**
     * The root view is kept so its ButterKnife bindings stay alive; unbinder is stored but never
     * released here.
     */
    View rootView;
    /**
     * Last avatar URL received. It goes into the edit screen and into new follow records as the
     * followee image.
     */
    String imageUrl;
    /**
     * True when the fragment was created without a USER_ID argument. The button then edits the
     * profile instead of toggling follow.
     */
    boolean isMyProfile;
    /**
     * True only when showing one's own profile with no SAVE_USER_ID stored, which selects the
     * login panel in onCreateView.
     */
    boolean isLogin;
    /**
     * The request codes 101, 102 and 103 are distinct so onActivityResult can tell the edit,
     * sign-up and login results apart.
     */
    private int REQUEST_CODE_SIGN_UP = 102;
    private int REQUEST_CODE_LOGIN = 103;
    private static final int REQUEST_CODE_EDIT_PROFILE = 101;
    Unbinder unbinder;
    private ProgressDialog mProgressDialog;
    ArrayList<VideosModel> videos;
    List<FollowersModel> followers;
    List<FollowersModel> following;
    ArrayList<LikedVideosModel> likes;

    Activity activity;
    SharedPreferences sharedPreferences;
    ProfilePresenterImpl profilePresenter;
    ProfileAdapter profileAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    LikesPresenterImpl likesPresenter;
    /**
     * Id of the signed-in viewer when looking at someone else's profile. It is null when nobody is
     * logged in, and it is not set on one's own profile.
     */
    String currentUserId;

    /**
     * Id of the profile being shown, from the arguments, from preferences, or from a login result.
     */
    String userId;


    /**
     * Passing null for userId produces the own-profile variant, because onCreate falls back to the
     * stored SAVE_USER_ID.
     */
    public static ProfileFragment newInstance(String userId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here because many later callbacks and click handlers use it for
        // context, resources and preferences.
        activity = getActivity();

        TrackerUtils.getTracker((GlossomApp) activity.getApplication(), "Profile Screen");
        // getArguments is expected to be non-null: newInstance always sets a bundle, even when the
        // id inside it is null.
        userId = getArguments().getString("USER_ID");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        videos = new ArrayList<>();
        followers = new ArrayList<>();
        following = new ArrayList<>();
        likes = new ArrayList<>();
        profilePresenter = new ProfilePresenterImpl(this);

        // With a given id, the viewer's own id is read separately so follow state can be checked
        // against it. isLogin stays false, so the login panel is never shown for another user.
        if (userId != null) {
            isMyProfile = false;
            currentUserId = sharedPreferences.getString("SAVE_USER_ID", null);
            isLogin = false;
        } else {
            isMyProfile = true;
            userId = sharedPreferences.getString("SAVE_USER_ID", null);
            currentUsername = sharedPreferences.getString("SAVE_USERNAME", null);
            System.out.println("" + currentUsername);
            // On one's own profile, a missing stored id means no one has logged in yet, so the
            // login panel must be shown.
            if (userId != null) {
                isLogin = false;
            } else {
                isLogin = true;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The login branch sets up the Facebook SDK and the sign-in manager before binding the
        // Facebook button. Results then arrive through onActivityResult and SignInResultsHandler.
        if (isLogin) {

            profilelogin.setVisibility(View.VISIBLE);
            profileView.setVisibility(View.GONE);
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            signInManager = SignInManager.getInstance(activity);
            // The results handler is a SignInResultsHandler instance; on success it saves the user
            // record and, via userSaved, loads the profile.
            signInManager.setResultsHandler(activity, new SignInResultsHandler());
            signInManager.initializeSignInButton(FacebookSignInProvider.class, loginButton);
        } else
            loadUserData();

        // Click listeners are attached in both branches. Buttons on the hidden panel simply cannot
        // be reached until that panel is shown.
        signUpButton.setOnClickListener(this);
        emailLoginButton.setOnClickListener(this);
        profileFollowing.setOnClickListener(this);
        profileFollowers.setOnClickListener(this);
        profileLikes.setOnClickListener(this);
        termsAndCondition.setOnClickListener(this);
        addFollow.setOnClickListener(this);

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by a pager when this page becomes visible. activity is null before onCreate,
        // hence the check before locking to portrait.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public ArrayList<VideosModel> getVideos() {
        return videos;
    }

    @Override
    public void setVideos(ArrayList<VideosModel> video) {
        this.videos = video;
    }


    @Override
    public void openVideo(VideosModel videosModel) {
        // The player replaces the profile_layout container and is added to the back stack, so Back
        // returns to this profile.
        TrackerUtils.getTracker((GlossomApp) getActivity().getApplication(), "Video Screen");
        Fragment fragment = VideoPlayerPager2Fragment.newInstance(videosModel, true);
        getFragmentManager().beginTransaction().replace(R.id.profile_layout, fragment).addToBackStack(null).commit();

    }


    @Override
    public void showLoading(boolean isLoading) {

    }


    @Override
    public void showConnectionError(Throwable error) {

    }


    @Override
    public void onUserInfoRetrieved(UserModel user) {
        // User info arrival only closes the progress dialog. The separate callbacks below fill the
        // individual views.
        hideProgressDialog();
    }

    @Override
    public void userImage(String urlImage) {
        imageUrl = urlImage;
        Log.d("mark", urlImage);
        // Invalidating first drops Picasso's cached copy. A new avatar uploaded under the same URL
        // then loads fresh instead of showing the old image.
        Picasso.with(activity).invalidate(urlImage);
        Picasso.with(activity).load(urlImage)
                .fit().centerCrop()
                .placeholder(R.color.cardview_dark_background)
                .error(R.color.cardview_dark_background)
                .into(userImg);

        // Only the own profile's avatar is saved. It is later used as followerImage when this user
        // follows someone.
        if (isMyProfile) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SAVE_USER_THUMBNAIL", urlImage);
            editor.apply();
        }
    }

    @Override
    public void followers(List<FollowersModel> models) {
        hideProgressDialog();
        try {
            // With no followers the count shows 0 and the list cannot be opened. The button still
            // reads Edit on one's own profile and Follow otherwise, since the viewer cannot
            // already be a follower.
            if (models == null || models.size() == 0) {
                followersNumberTxT.setText("0");
                profileFollowers.setEnabled(false);
                if (isMyProfile) {
                    followFollowing(2);

                } else
                    followFollowing(1);
            } else {
                followers = models;
                followersNumberTxT.setText("" + models.size());
                profileFollowers.setEnabled(true);
                if (isMyProfile) {
                    followFollowing(2);

                } else if (!userId.equals(sharedPreferences.getString("SAVE_USER_ID", null))) {
                    if (checkInFollowers()) {
                        followFollowing(0);
                    } else {
                        followFollowing(1);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 shows Following, 1 shows Follow, 2 shows Edit. Each sets a background, a label and 7
     * dp padding. Any other value changes nothing except making the button visible.
     */
    private void followFollowing(int follow) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // Converts 7 dp to pixels: density 2.0 gives 14 px, density 1.5 gives 10.5 and is
        // truncated to 10 px.
        int dpAsPixels = (int) (7 * scale);
        if (follow == 0) {
            addFollow.setBackgroundResource(R.drawable.rounded_blue);
            addFollow.setText(getString(R.string.following));
            addFollow.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        } else if (follow == 1) {
            addFollow.setBackgroundResource(R.drawable.rounded_rose);
            addFollow.setText(getString(R.string.follow));
            addFollow.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        } else if (follow == 2) {
            addFollow.setBackgroundResource(R.drawable.rounded_transparent);
            addFollow.setText(getString(R.string.edit));
            addFollow.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        }
        // The button stays hidden until the first follower result arrives, so it never shows a
        // stale mode.
        addFollow.setVisibility(View.VISIBLE);
    }

    @Override
    public void following(List<FollowersModel> models) {
        try {
            // Mirrors the followers callback: an empty or null list disables the Following row so
            // an empty list screen cannot be opened.
            if (models == null || models.size() == 0) {
                followingNumberTxT.setText("0");
                profileFollowing.setEnabled(false);
            } else {
                following = models;
                followingNumberTxT.setText("" + models.size());
                profileFollowing.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void follow(boolean isFollow, int size) {
        try {
            // The size passed in is computed by onClick after adding or removing the viewer's
            // record. For example, 5 followers become 6 after a follow.
            followersNumberTxT.setText("" + size);
            if (isFollow) {
                followFollowing(0);
            } else {
                followFollowing(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(Throwable error) {

    }

    @Override
    public void publishedVideos(List<VideosModel> models) {
        // Results can arrive after the fragment is detached. isAdded guards the activity and view
        // access below.
        if (isAdded()) {
            noVideos.setVisibility(View.GONE);
            videosRecyclerView.setVisibility(View.VISIBLE);
            videosCountTxt.setText(models.size() + " " + activity.getString(R.string.videos_count));
            // The contents are copied into the existing list rather than swapping the reference,
            // so anything holding the list sees the new items after notifyDataSetChanged.
            videos.clear();
            videos.addAll(models);
            setVideos(videos);
            profileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only set on one's own profile, from preferences in onCreate and from the userName callback.
     */
    private String currentUsername;

    @Override
    public void userName(String userName) {
        hideProgressDialog();
        userNameTxT.setText(userName);
        // Storing the username lets a later follow action fill followerUsername without another
        // lookup.
        if (isMyProfile) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            currentUsername = userName;
            editor.putString("SAVE_USERNAME", userName).apply();
        }
    }

    @Override
    public void displayName(String name) {
        userdisplayTxt.setText(name);
    }

    // Removes leading and trailing space characters only
    public static String trimMarginSpaces(String input) {
        // Scans from the right past ' ' characters only. Tabs and newlines are kept, and a null
        // input throws.
        int lpos = input.length() - 1;
        int rpos = 0;
        while (lpos >= 0 && input.charAt(lpos) == ' ') lpos--;
        // Cuts the trailing spaces first. "  ab  " becomes "  ab", which the left scan reduces to
        // "ab". An all-space string becomes "" and is returned as is.
        input = input.substring(0, lpos + 1);
        while (rpos < input.length() && input.charAt(rpos) == ' ') rpos++;
        return rpos < input.length() ? input.substring(rpos) : input;
    }

    @Override
    public void description(String name) {
        // The description is trimmed of outer spaces so stray padding does not shift the text.
        name = trimMarginSpaces(name);
        descriptionTxT.setText(name);
    }

    @Override
    public void noVideos() {
        noVideos.setVisibility(View.VISIBLE);
        videosRecyclerView.setVisibility(View.GONE);
        videosCountTxt.setText(activity.getString(R.string.no_videos));

        // The message is built from two Unicode code points turned into emoji by EmojUtils.
        profileTxtBeautiful.setText("Just have fun! Smile " + EmojUtils.getEmojiByUnicode(0x1F496) + " And keep putting lipstick on " + EmojUtils.getEmojiByUnicode(0x1F60D));
    }

    private boolean checkInFollowers() {
        for (FollowersModel model : followers) {
            // Compares each follower record with the viewer's id. A null currentUserId never
            // matches, so the method returns false.
            if (model.follower.equals(currentUserId)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void userSaved() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Persisting the id marks the user as logged in, so the next onCreate skips the login
        // panel.
        editor.putString("SAVE_USER_ID", userId);
        editor.apply();
        loadUserData();
    }

    private void loadUserData() {
        // Switches to the profile panel and builds a fresh adapter and layout manager every time.
        // It then requests user info and likes.
        profilelogin.setVisibility(View.GONE);
        profileView.setVisibility(View.VISIBLE);
        // The adapter receives this fragment. openVideo and getVideos are the fragment's side of
        // that link.
        profileAdapter = new ProfileAdapter(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        videosRecyclerView.setLayoutManager(mLayoutManager);
        videosRecyclerView.setAdapter(profileAdapter);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID",
                Regions.EU_WEST_1);
        // The Cognito provider uses the EU_WEST_1 region. Info for userId is fetched
        // asynchronously, and the results come back through the callbacks above.
        profilePresenter.getUserInfo(credentialsProvider, userId);
        likesPresenter = new LikesPresenterImpl(this);
        // A new likes presenter is created on every load, and its result arrives in
        // getUserLikedVideos.
        likesPresenter.getLikes(credentialsProvider, userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_button:
                Intent intent = new Intent(activity, LoginSignUpActivity.class);
                intent.setAction("signup");
                intent.putExtra("IS_LOGIN", false);
                startActivityForResult(intent, REQUEST_CODE_SIGN_UP);
                break;
            case R.id.terms_and_condition:
                startActivity(new
                        Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app.example/conditions.html ")));
                break;
            case R.id.email_login_button:
                Intent loginIntent = new Intent(activity, LoginSignUpActivity.class);
                loginIntent.setAction("login");
                loginIntent.putExtra("IS_LOGIN", true);
                startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
                break;
            case R.id.profile_layout_following:
            case R.id.profile_layout_follower:
                Intent followIntent = new Intent(activity, FollowingFollowersActivity.class);
                ArrayList<String> userIds = new ArrayList<>();
                // Following passes followee ids and Followers passes follower ids. The action
                // string tells the next screen which list it got.
                if (v.getId() == R.id.profile_layout_following) {
                    followIntent.setAction("Following");
                    for (FollowersModel model : following) {
                        userIds.add(model.followee);
                    }
                } else {
                    followIntent.setAction("Followers");
                    for (FollowersModel model : followers) {
                        userIds.add(model.follower);
                    }
                }
                followIntent.putStringArrayListExtra("list", userIds);
                startActivity(followIntent);
                break;
            case R.id.profile_layout_likes:
                Intent likesIntent = new Intent(activity, LikesActivity.class);
                // The whole liked list goes along as an extra, so the likes screen needs no new
                // fetch.
                likesIntent.putExtra("USER_LIKES", likes);
                activity.startActivity(likesIntent);
                break;
            case R.id.profile_txt_follow_edit:
                // On one's own profile the button opens the editor, seeded from the current views.
                // RESULT_OK comes back to onActivityResult and triggers a reload.
                if (isMyProfile) {
                    UserModel userModel = new UserModel();
                    userModel.userId = userId;
                    userModel.username = userNameTxT.getText().toString();
                    userModel.userDisplayName = userdisplayTxt.getText().toString();
                    userModel.userDescription = descriptionTxT.getText().toString();
                    userModel.thumbnailUrl = imageUrl;

                    startActivityForResult(new Intent(getActivity(), EditProfileActivity.class).putExtra("USER", userModel), REQUEST_CODE_EDIT_PROFILE);

                } else {
                    // Only a logged-in viewer can toggle follow. Otherwise a ProfileActivity is
                    // opened with prompt set, which shows the login path.
                    if (currentUserId != null) {
                        TrackerUtils.eventTracker((GlossomApp) getActivity().getApplication(), "Follow Event");
                        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                                getActivity().getApplicationContext(),
                                "YOUR_IDENTITY_POOL_ID",
                                Regions.EU_WEST_1);
                        FollowersModel data = null;
                        // Looks for the viewer's own follow record. Finding one means the viewer
                        // already follows, so the click unfollows.
                        for (FollowersModel model : followers) {
                            if (model.follower.equals(currentUserId)) {
                                data = model;
                                break;
                            }
                        }
                        if (data != null) {
                            followers.remove(data);
                            // The record is removed locally before the call, so the size passed is
                            // already the new count. For example, 5 followers becomes 4.
                            profilePresenter.followUnFollowUser(credentialsProvider, userId, data, false, followers.size());
                        } else {
                            // A new follow record gets a 20-character hash id, a timestamp, and
                            // names and images for both sides. The follower's values come from
                            // preferences saved by userName and userImage.
                            data = new FollowersModel();
                            data.id = VideoPresenterImpl.generateHash(20);
                            data.date = VideoPresenterImpl.getCurrentTimeStamp();
                            data.followee = userId;
                            data.followeeUsername = userNameTxT.getText().toString();
                            data.follower = currentUserId;
                            data.followerUsername = sharedPreferences.getString("SAVE_USERNAME", null);
                            data.followerImage = sharedPreferences.getString("SAVE_USER_THUMBNAIL", null);
                            data.followeeImage = imageUrl;
                            System.out.println(data.followerUsername);
                            followers.add(data);
                            profilePresenter.followUnFollowUser(credentialsProvider, userId, data, true, followers.size());
                        }
                    } else {
                        // The same intent variable from the sign-up case is reused here.
                        intent = new Intent(activity, ProfileActivity.class);
                        intent.putExtra("prompt", true);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the first one right after onCreateView. Profile
        // changes made in other screens appear on return.
        if (userId != null)
            loadUserData();
    }

    @Override
    public void getUserLikedVideos(ArrayList<LikedVideosModel> models) {
        try {
            // A missing list would throw here, and the catch only prints it. An empty list shows 0
            // and disables the Likes row.
            if (models.size() == 0) {
                likesNumberTxT.setText("0");
                profileLikes.setEnabled(false);
            } else {
                likes.clear();
                likes.addAll(models);
                likesNumberTxT.setText("" + models.size());
                profileLikes.setEnabled(true);
            }
            // When this fragment's activity was opened with prompt, it closes once likes have
            // loaded.
            if (activity.getIntent().getBooleanExtra("prompt", false))
                activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SignInManager signInManager;
    CallbackManager callbackManager;


    /**
     * Handles the outcome of the Facebook sign-in started from the login panel.
     */
    private class SignInResultsHandler implements IdentityManager.SignInResultsHandler {

        @Override
        public void onSuccess(final IdentityProvider provider) {
            Log.d(TAG, String.format("User sign-in with %s succeeded",
                    provider.getDisplayName()));
            // The sign-in manager is released once sign-in succeeds, before the user's info is
            // loaded.
            SignInManager.dispose();
            final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    getActivity().getApplicationContext(),
                    "YOUR_IDENTITY_POOL_ID",
                    Regions.EU_WEST_1);
            final UsersDO usersDO = new UsersDO();
            AWSMobileClient.defaultMobileClient().getIdentityManager().loadUserInfoAndImage(provider, new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Launching Main Activity...");
                    // The cached Cognito identity id becomes userId for the new record and for the
                    // later userSaved.
                    userId = AWSMobileClient.defaultMobileClient().getIdentityManager().getCachedUserID();
                    Map<String, String> logins = new HashMap<String, String>();
                    logins.put("graph.facebook.com", AccessToken.getCurrentAccessToken().getToken());
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(logins);
                    // The Facebook token is stored as JSON under LOGIN_CREDENTIAL and also applied
                    // to this credentials provider, so the save below is authenticated.
                    sharedPreferences.edit().putString("LOGIN_CREDENTIAL", jsonString).apply();
                    credentialsProvider.setLogins(logins);
                    usersDO.setUserId(userId);
                    usersDO.setEmail(provider.getUserEmail());
                    usersDO.setGender(provider.getUserGender());
                    usersDO.setThumbnailUrl(provider.getUserImageUrl());
                    // Both the normal and the tiny thumbnail get the same provider image URL.
                    usersDO.setThumbnailUrlTiny(provider.getUserImageUrl());
                    usersDO.setUserDescription(activity.getString(R.string.profile_description));
                    usersDO.setUserDisplayName(provider.getDisplayName());
                    usersDO.setUsername(provider.getUserName());
                    usersDO.setIsVIP(false);
                    usersDO.setPlatform(activity.getString(R.string.platform));
                    // After the save, userSaved is the override that stores the id and loads the
                    // profile.
                    profilePresenter.saveUserInfo(usersDO, credentialsProvider);
                }
            });

        }

        @Override
        public void onCancel(IdentityProvider provider) {
            Log.d(TAG, String.format("User sign-in with %s canceled.", provider.getDisplayName()));
            Toast.makeText(activity,
                    "Login Canceled",
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(IdentityProvider provider, Exception ex) {
            Toast.makeText(activity,
                    "Couldn't login",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // signInManager exists only after the login branch of onCreateView ran, so the Facebook
        // result is forwarded only then.
        if (signInManager != null) {
            signInManager.handleActivityResult(requestCode, resultCode, data);
        }

        // A successful edit reloads so the changed names, description and avatar appear.
        if (requestCode == REQUEST_CODE_EDIT_PROFILE && resultCode == Activity.RESULT_OK)
            loadUserData();

        // Email login and sign-up both return the new id in USER_ID. The profile loads for it
        // behind a dialog, which the first info, name or follower callback closes.
        if ((requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_SIGN_UP) && resultCode == Activity.RESULT_OK) {
            userId = data.getStringExtra("USER_ID");
            showProgressDialog("Loading", "Please wait ..");
            loadUserData();
        }

    }

    private void showProgressDialog(String title, String message) {
        // The dialog is created once as indeterminate and not cancelable, then shown again on
        // later calls.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(activity, title, message,
                    true, false);
        }

        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        try {
            // Dismisses only a showing dialog, and any exception is printed rather than thrown, so
            // the callbacks calling it cannot crash on it.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
