/*
 * Tests the profile screens under Robolectric against the Backend test store: another user's
 * profile, the signed-in user's own profile tab, following and unfollowing, the sign-in prompt,
 * the followers list, the likes screen and the profile editor. setUp creates the users ann and me.
 * Tests seed videos, follows and likes through Backend and NotificationsTest's helpers, open a
 * screen through its activity and intent extras, then poll with Wait.until for the asynchronous
 * loads. Started activities are read back through Robolectric shadows, and receiveResult feeds
 * answers into the login and picture-picker flows. The editor tests call Backend.runTransfers on
 * each poll, so a picked picture is uploaded before the save.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.amazonaws.models.nosql.FollowersDO;
import com.amazonaws.models.nosql.UsersDO;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.domain.dto.LikedVideosDTO;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.presentation.ui.activities.EditProfileActivity;
import com.ixretix.glossom.presentation.ui.activities.FollowingFollowersActivity;
import com.ixretix.glossom.presentation.ui.activities.LikesActivity;
import com.ixretix.glossom.presentation.ui.activities.LoginSignUpActivity;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Both users exist in every test, and their usernames carry an @. ann's profile shows
        // "name of @ann" and "about @ann" as display name and description, as the first test
        // asserts.
        Backend.user("ann", "@ann");
        Backend.user("me", "@me");
    }

    static ProfileFragment someone(String userId) {
        // The profile shown is the one named by the USER_ID extra, and its fragment is looked up
        // in android.R.id.content.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("USER_ID", userId)).setup().get();
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static ProfileFragment mine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(3);
        // After the pager moves to page 3, idling the main looper runs pending main-thread tasks
        // before the fragment list is searched by type.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) return (ProfileFragment) fragment;
        }
        throw new AssertionError("no profile screen");
    }

    @Test
    public void someonesProfileShowsTheirRecordVideosAndCountsAndPlaysAVideo() throws Exception {
        // ann owns v1 and v2, and bob owns v3. me and bob follow ann, ann follows bob, and ann
        // likes bob's v3. So ann's profile should show 2 videos, 2 followers, 1 following and 1
        // like, with the like counted by who liked it, not by whose video it is.
        Backend.video("v1", "ann", 1, true, true);
        Backend.video("v2", "ann", 1, true, true);
        Backend.video("v3", "bob", 1, true, true);
        NotificationsTest.follow("f1", "me", "ann", "1");
        NotificationsTest.follow("f2", "bob", "ann", "2");
        NotificationsTest.follow("f3", "ann", "bob", "3");
        NotificationsTest.like("l1", "v3", "bob", "ann", "4");
        ProfileFragment fragment = someone("ann");
        // The video rows and the likes count arrive separately, so the wait needs both the two
        // rows and the count of "1".
        Wait.until(() -> fragment.videosRecyclerView.getChildCount() == 2
                && fragment.likesNumberTxT.getText().toString().equals("1"));
        assertEquals("@ann", fragment.userNameTxT.getText().toString());
        assertEquals("name of @ann", fragment.userdisplayTxt.getText().toString());
        assertEquals("about @ann", fragment.descriptionTxT.getText().toString());
        assertEquals("2", fragment.followersNumberTxT.getText().toString());
        assertEquals("1", fragment.followingNumberTxT.getText().toString());
        assertEquals("2 videos", fragment.videosCountTxt.getText().toString());

        // Tapping a video should put a VideoPlayerPager2Fragment into profile_layout.
        fragment.videosRecyclerView.getChildAt(0).performClick();
        Wait.until(() -> fragment.getFragmentManager().findFragmentById(R.id.profile_layout) instanceof VideoPlayerPager2Fragment);
    }

    @Test
    public void aProfileWithoutVideosShowsTheEmptyText() throws Exception {
        ProfileFragment fragment = someone("ann");
        Wait.until(() -> fragment.noVideos.getVisibility() == View.VISIBLE);
        // With no videos, the count text holds the no_videos string.
        assertEquals(fragment.getString(R.string.no_videos), fragment.videosCountTxt.getText().toString());
    }

    @Test
    public void followThenUnfollowRoundTripsTheFollowersTable() throws Exception {
        Backend.signIn("me", "@me");
        ProfileFragment fragment = someone("ann");
        // The first tap is made only once the button shows the follow text.
        Wait.until(() -> fragment.addFollow.getText().toString().equals(fragment.getString(R.string.follow)));
        fragment.addFollow.performClick();
        // Following writes one row with me as follower and ann as followee and raises the count to
        // 1; the second tap deletes that row and brings the count back to 0.
        Wait.until(() -> fragment.addFollow.getText().toString().equals(fragment.getString(R.string.following)));
        assertEquals("1", fragment.followersNumberTxT.getText().toString());
        List<FollowersDO> follows = Backend.scan(FollowersDO.class);
        assertEquals(1, follows.size());
        assertEquals("me", follows.get(0).getFollower());
        assertEquals("ann", follows.get(0).getFollowee());

        fragment.addFollow.performClick();
        Wait.until(() -> fragment.addFollow.getText().toString().equals(fragment.getString(R.string.follow)));
        assertEquals("0", fragment.followersNumberTxT.getText().toString());
        assertEquals(0, Backend.scan(FollowersDO.class).size());
    }

    @Test
    public void signedOutFollowOpensThePromptWhichClosesOnceSignedIn() throws Exception {
        ProfileFragment fragment = someone("ann");
        Wait.until(() -> fragment.addFollow.getVisibility() == View.VISIBLE);
        fragment.addFollow.performClick();
        // Signed out, the tap starts an activity whose intent carries prompt=true instead of
        // following.
        Intent prompt = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertTrue(prompt.getBooleanExtra("prompt", false));

        // That intent is launched as a ProfileActivity showing the login panel, and tapping email
        // login starts LoginSignUpActivity for a result.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, prompt).setup();
        ProfileFragment panel = (ProfileFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(View.VISIBLE, panel.profilelogin.getVisibility());
        panel.emailLoginButton.performClick();
        ShadowActivity.IntentForResult login = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(LoginSignUpActivity.class.getName(), login.intent.getComponent().getClassName());
        // Feeding back RESULT_OK with USER_ID "me" should make the prompt finish itself.
        shadowOf(controller.get()).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("USER_ID", "me"));
        Wait.until(() -> controller.get().isFinishing());
    }

    @Test
    public void myProfileHasTheEditButtonAndTheFollowersListOpensAUser() throws Exception {
        // ann follows me, so my own tab shows 1 follower, and its action button reads edit instead
        // of follow.
        NotificationsTest.follow("f1", "ann", "me", "1");
        Backend.signIn("me", "@me");
        ProfileFragment fragment = mine();
        Wait.until(() -> fragment.followersNumberTxT.getText().toString().equals("1"));
        assertEquals(fragment.getString(R.string.edit), fragment.addFollow.getText().toString());

        fragment.profileFollowers.performClick();
        Intent list = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(FollowingFollowersActivity.class.getName(), list.getComponent().getClassName());
        // The followers list opens with the action "Followers". The same intent builds that
        // activity, whose first row should show @ann and, when tapped, open ann's profile.
        assertEquals("Followers", list.getAction());
        FollowingFollowersActivity followers = Robolectric.buildActivity(FollowingFollowersActivity.class, list).setup().get();
        ListView users = (ListView) followers.findViewById(R.id.following_followers_list_view);
        Wait.until(() -> users.getAdapter() != null);
        View row = users.getAdapter().getView(0, null, users);
        assertEquals("@ann", ((TextView) row.findViewById(R.id.comment)).getText().toString());
        users.performItemClick(row, 0, 0);
        Intent profile = shadowOf(followers).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ann", profile.getStringExtra("USER_ID"));
    }

    @Test
    public void eachFollowerRowOpensThePersonItShowsWhenAnswersArriveOutOfOrder() throws Exception {
        FollowingFollowersActivity activity = Robolectric.buildActivity(FollowingFollowersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowingFollowersActivity.class)
                        .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("x", "y", "z")))).setup().get();
        FollowingFollowersFragment fragment = (FollowingFollowersFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.following_followers_container);
        // x, y and z have no records, so their own lookups answer nothing and the answers come from here
        Wait.awhile();
        // Answers are delivered in the order z, x, y, unlike the list order x, y, z. Each tapped
        // row must open the user whose username it shows, whatever order the rows end up in.
        for (String id : new String[]{"z", "x", "y"}) {
            UserModel user = new UserModel();
            user.userId = id;
            user.username = "@" + id;
            fragment.onUserInfoRetrieved(user);
        }
        ListView users = (ListView) activity.findViewById(R.id.following_followers_list_view);
        for (int position = 0; position < 3; position++) {
            View row = users.getAdapter().getView(position, null, users);
            users.performItemClick(row, position, position);
            assertEquals(((TextView) row.findViewById(R.id.comment)).getText().toString(),
                    "@" + shadowOf(activity).getNextStartedActivity().getStringExtra("USER_ID"));
        }

        // a list of no one has nothing to wait for
        FollowingFollowersActivity none = Robolectric.buildActivity(FollowingFollowersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FollowingFollowersActivity.class)
                        .putStringArrayListExtra("list", new ArrayList<String>())).setup().get();
        // The empty list is checked straight after setup: its progress bar must already be gone.
        assertEquals(View.GONE, none.findViewById(R.id.toolbar_progress_bar).getVisibility());
    }

    @Test
    public void theLikesScreenListsTheLikedVideosAndPlaysOne() throws Exception {
        Backend.video("v1", "bob", 1, true, true);
        // me likes bob's v1, and the likes screen receives the liked rows as DTOs in USER_LIKES.
        // It should list one video, which a tap plays in likes_layout.
        NotificationsTest.like("l1", "v1", "bob", "me", "1000");
        LikesActivity activity = Robolectric.buildActivity(LikesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikesActivity.class).putExtra("USER_LIKES",
                        new LikedVideosDTO().transfer(Backend.scan(com.amazonaws.models.nosql.LikedVideosDO.class)))).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.like_videos_recycler_view);
        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.likes_layout) instanceof VideoPlayerPager2Fragment);
    }

    static EditProfileFragment editMe() {
        // The editor gets the user as a UserModel in the USER extra. The username field shows it
        // without the @, so "@me" appears as "me", and a typed "renamed" is saved as "@renamed".
        UserModel user = new UserModel();
        user.userId = "me";
        user.username = "@me";
        user.userDisplayName = "Me";
        user.userDescription = "old";
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("USER", user)).setup().get();
        return (EditProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.edit_profile_container);
    }

    static void pickPicture(EditProfileFragment fragment) throws Exception {
        Activity activity = fragment.getActivity();
        // Writes an actual 64 by 64 JPEG into the cache directory, so the returned Uri points at a
        // readable, non-empty file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Storage permission is granted before the tap. After the looper is idled, the next
        // activity started for a result must be a GET_CONTENT picker, and the file's Uri is
        // returned as its result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        fragment.profilePicImgView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void editingSavesTheUserWithTheUploadedPictureKeepsTheRestAndReturnsOk() throws Exception {
        // The stored user has an email that the UserModel in the editor's extra lacks; the last
        // assertion shows the save keeps it.
        UsersDO stored = Backend.user("me", "@me");
        stored.setEmail("me@example.com");
        Backend.mapper().save(stored);
        Backend.signIn("me", "@me");
        EditProfileFragment fragment = editMe();
        Activity activity = fragment.getActivity();
        assertEquals("me", fragment.userNameEditText.getText().toString());
        pickPicture(fragment);
        // Each poll runs Backend.runTransfers before checking imageUrl, so the upload can complete
        // within the wait. The URL then names the thumbnail key profile/thumbnails/me.jpg, and the
        // stored object must be non-empty.
        Wait.until(() -> {
            Backend.runTransfers();
            return fragment.imageUrl != null;
        });
        assertEquals("http://s3-eu-central-1.amazonaws.com/glossom-profile-thumbnail-dev/profile/thumbnails/me.jpg", fragment.imageUrl);
        assertTrue(Backend.s3().getObject("glossom-profile-thumbnail-dev", "profile/thumbnails/me.jpg").getObjectMetadata().getContentLength() > 0);

        fragment.userNameEditText.setText("renamed");
        fragment.descriptionEditText.setText("new words");
        // Saving from the menu should finish the activity with RESULT_OK and store the new name,
        // the new description and the thumbnail URL.
        shadowOf(activity).clickMenuItem(R.id.menu_profile_edit_save);
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UsersDO saved = Backend.mapper().load(UsersDO.class, "me");
        assertEquals("@renamed", saved.getUsername());
        assertEquals("new words", saved.getUserDescription());
        assertEquals(fragment.imageUrl, saved.getThumbnailUrl());
        assertEquals("me@example.com", saved.getEmail());
    }

    @Test
    public void aFailedUploadOrSaveLeavesTheEditorOpenAndSaysSo() throws Exception {
        Backend.signIn("me", "@me");
        EditProfileFragment fragment = editMe();
        // With S3 down, the dialog that appears after the pick is kept and waited on until it is
        // dismissed, and imageUrl must stay null.
        Backend.s3Down(true);
        pickPicture(fragment);
        Dialog uploading = ShadowDialog.getLatestDialog();
        Wait.until(() -> {
            Backend.runTransfers();
            return !uploading.isShowing();
        });
        assertEquals(null, fragment.imageUrl);

        // Dropping the Users table makes the save fail, so the editor shows the error toast and
        // stays open.
        Backend.dynamo().deleteTable("meandmore-mobilehub-1072031080-Users");
        shadowOf(fragment.getActivity()).clickMenuItem(R.id.menu_profile_edit_save);
        Wait.until(() -> "Error saving your profile".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!fragment.getActivity().isFinishing());
    }
}
