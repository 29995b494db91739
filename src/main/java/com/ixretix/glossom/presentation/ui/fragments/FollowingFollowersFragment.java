/*
 * Lists the users behind a given set of user ids and opens a profile when one is tapped. The ids
 * come from the fragment arguments, and onCreateView asks the profile presenter for each user's
 * info. onUserInfoRetrieved collects names and thumbnails until every id has answered, then builds
 * the adapter and click listener. The hosting activity's toolbar progress bar is shown in onCreate
 * and hidden once the list is set. The other ProfilePresenter callbacks have empty bodies here.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.ProfilePresenter;
import com.ixretix.glossom.presentation.presenters.impl.ProfilePresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.adapters.FollowingFollowersAdapter;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowingFollowersFragment extends Fragment implements ProfilePresenter {

    @BindView(R.id.following_followers_list_view)
    ListView followingFollowersListView;

    /**
     * Belongs to the activity rather than this fragment's layout, so the activity must contain
     * R.id.toolbar_progress_bar by the time onCreate runs.
     */
    ProgressBar toolbarProgressBar;

    /**
     * Holds the ids to show, and onUserInfoRetrieved reorders them so they match users and images
     * by position.
     */
    ArrayList<String> userIds;
    /**
     * Usernames and thumbnail URLs are appended in the order the answers arrive.
     */
    ArrayList<String> users = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();

    Context context;
    public ProfilePresenterImpl profilePresenter;
    Unbinder unbinder;

    /**
     * The ids are stored under the argument key list, which onCreate reads back.
     */
    public static FollowingFollowersFragment newInstance(ArrayList<String> list) {

        FollowingFollowersFragment followingFollowersFragment = new FollowingFollowersFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        followingFollowersFragment.setArguments(bundle);

        return followingFollowersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        userIds = getArguments().getStringArrayList("list");
        toolbarProgressBar = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        toolbarProgressBar.setVisibility(View.VISIBLE);

        TrackerUtils.getTracker((GlossomApp) getActivity().getApplication(), "Follow Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_following_followers, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // A new presenter is made for each view creation, and its answers arrive in the callbacks
        // below.
        profilePresenter = new ProfilePresenterImpl(this);

        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID",
                Regions.EU_WEST_1);

        // One request is made per id. The list is shown only after all of them have answered, and
        // a request that never answers leaves the spinner visible. An empty list has nothing to
        // wait for. Answers from an earlier view are dropped.
        users.clear();
        images.clear();
        if (userIds.isEmpty()) {
            followingFollowersListView.setAdapter(new FollowingFollowersAdapter(context, userIds, users, images));
            toolbarProgressBar.setVisibility(View.GONE);
        }
        for (String id : userIds) {
            profilePresenter.getUserInfo(credentialsProvider, id);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loading, errors and the other profile callbacks are ignored, and the spinner is driven only
     * by the answer count.
     */
    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void showConnectionError(Throwable t) {

    }

    @Override
    public void userImage(String userImage) {

    }

    /**
     * Answers are appended in arrival order, and each answer's id is moved to the same position
     * in userIds, so the three lists line up.
     */
    @Override
    public void onUserInfoRetrieved(UserModel user) {

        try {
            // Example with ids [a, b, c] answered in the order b, a, c: for b, remove gives [a, c]
            // and inserting at 0 gives [b, a, c]; for a, remove gives [b, c] and inserting at 1
            // gives [b, a, c]; for c, inserting at 2 keeps [b, a, c], and users ends as [B, A, C].
            userIds.remove(user.userId);
            userIds.add(users.size(), user.userId);
            users.add(user.username);
            images.add(user.thumbnailUrl);

            // The adapter is set only when the answer count equals the id count.
            if (users.size() == userIds.size()) {
                followingFollowersListView.setAdapter(new FollowingFollowersAdapter(context, userIds, users, images));

                followingFollowersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent profileIntent = new Intent(context, ProfileActivity.class);
                        // position indexes userIds, which lines up with users and images after the
                        // reordering above.
                        profileIntent.putExtra("USER_ID", userIds.get(position));
                        context.startActivity(profileIntent);
                    }
                });

                toolbarProgressBar.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception is printed, and the rest of that answer's handling is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void followers(List<FollowersModel> followers) {

    }

    @Override
    public void following(List<FollowersModel> following) {

    }

    @Override
    public void follow(boolean isFollowing, int position) {

    }

    @Override
    public void publishedVideos(List<VideosModel> videos) {

    }

    @Override
    public void userSaved() {

    }

    @Override
    public void userName(String userName) {

    }

    @Override
    public void displayName(String displayName) {

    }

    @Override
    public void description(String description) {

    }

    @Override
    public void noVideos() {

    }
}
