/*
 * Exercises the notifications screen of the main activity under Robolectric against the Backend
 * test store. Each test seeds like, comment and follow rows, signs a user in or leaves them signed
 * out, opens the screen, and checks the rows, their order, what their taps start and the empty
 * state. The static helpers like, follow and open are also called from ProfileTest to seed the
 * same tables. Loading is asynchronous, so tests poll with Wait.until for the list adapter to be
 * set before reading any row.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.models.nosql.CommentsDO;
import com.amazonaws.models.nosql.FollowersDO;
import com.amazonaws.models.nosql.LikedVideosDO;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.activities.VideoActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from Backend.reset and then adds only the rows it needs.
        Backend.reset();
    }

    static NotificationsFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the second fragment in the main activity's fragment manager and casts it, so the
        // cast fails with a ClassCastException if another screen sits at that index.
        return (NotificationsFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    static void like(String id, String videoId, String owner, String liker, String date) {
        // The liker string fills both the user id and the liker username, so a like by "ann" is
        // shown as "ann liked your video ".
        LikedVideosDO like = new LikedVideosDO();
        like.setId(id);
        like.setVideoId(videoId);
        like.setVideoOwnerId(owner);
        like.setUserId(liker);
        like.setLikerUsername(liker);
        like.setDate(date);
        Backend.mapper().save(like);
    }

    static void follow(String id, String follower, String followee, String date) {
        FollowersDO follow = new FollowersDO();
        follow.setId(id);
        follow.setFollower(follower);
        follow.setFollowerUsername(follower);
        follow.setFollowee(followee);
        follow.setDate(date);
        Backend.mapper().save(follow);
    }

    static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate and bind a fresh row for the
        // position, so rows can be read even when the ListView has not laid them out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myLikesCommentsAndFollowersAreListedNewestFirstAndOpenTheirScreens() throws Exception {
        Backend.video("mine", "me", 1, true, true);
        Backend.video("theirs", "other", 1, true, true);
        // Only rows aimed at "me" should be listed: ann's like at 3000, cid's comment at 2000 and
        // dan's follow at 1000. The like, comment and follow on "theirs" and "other" must be left
        // out, giving 3 rows with the newest first.
        like("l1", "mine", "me", "ann", "3000");
        like("l2", "theirs", "other", "bob", "3500");
        CommentsTest.comment("c1", "mine", "cid", "nice", "2000");
        CommentsTest.comment("c2", "theirs", "cid", "nice", "2500");
        follow("f1", "dan", "me", "1000");
        follow("f2", "eve", "other", "1500");
        Backend.signIn("me", "@me");
        NotificationsFragment fragment = open();
        ListView list = fragment.notificationsListView;
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("ann liked your video ", ((TextView) row(list, 0).findViewById(R.id.notification_text)).getText().toString());
        assertEquals("@cid commented on your video ", ((TextView) row(list, 1).findViewById(R.id.notification_text)).getText().toString());
        assertEquals("dan started following you ", ((TextView) row(list, 2).findViewById(R.id.notification_text)).getText().toString());

        // Each entry gives the expected activity class, extra key and extra value per row: the
        // like and the comment both open the video "mine", and the follow opens dan's profile.
        String[][] opens = {{VideoActivity.class.getName(), "VIDEO_ID", "mine"},
                {VideoActivity.class.getName(), "VIDEO_ID", "mine"}, {ProfileActivity.class.getName(), "USER_ID", "dan"}};
        for (int i = 0; i < 3; i++) {
            row(list, i).findViewById(R.id.user_image).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass reads only the one
            // started by that row's tap.
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(opens[i][0], started.getComponent().getClassName());
            assertEquals(opens[i][2], started.getStringExtra(opens[i][1]));
        }
    }

    @Test
    public void aFailedSourceLeavesTheOthersListedAndAnAnswerAfterTheScreenIsGoneIsDropped() throws Exception {
        Backend.video("mine", "me", 1, true, true);
        like("l1", "mine", "me", "ann", "3000");
        // Dropping the Followers table makes that one source fail while likes still load, so ann's
        // like should still be listed on its own.
        Backend.dynamo().deleteTable("meandmore-mobilehub-1072031080-Followers");
        Backend.signIn("me", "@me");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationsFragment fragment = (NotificationsFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
        ListView list = fragment.notificationsListView;
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ann liked your video ", ((TextView) row(list, 0).findViewById(R.id.notification_text)).getText().toString());

        // After the activity is destroyed, a second load is started directly on the presenter with
        // the user id "me". The test passes as long as its late answer, given time by Wait.awhile,
        // raises nothing while the screen is gone.
        controller.pause().stop().destroy();
        fragment.notificationsPresenter.getNotifications(new CognitoCachingCredentialsProvider(
                RuntimeEnvironment.getApplication(), "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.EU_WEST_1), "me");
        Wait.awhile();
    }

    @Test
    public void signedOutOrWithNothingTheEmptyStateShows() throws Exception {
        NotificationsFragment signedOut = open();
        // Signed out, the empty text is checked straight after setup, with no wait for an adapter.
        assertEquals(View.VISIBLE, signedOut.noNotificationsText.getVisibility());

        Backend.signIn("me", "@me");
        NotificationsFragment nothing = open();
        Wait.until(() -> nothing.notificationsListView.getAdapter() != null);
        // Signed in with no rows, the adapter is still set but holds zero entries, and both the
        // text and the unicorn image are visible.
        assertEquals(View.VISIBLE, nothing.noNotificationsText.getVisibility());
        assertEquals(View.VISIBLE, nothing.noNotificationsUnicorn.getVisibility());
        assertEquals(0, nothing.notificationsListView.getAdapter().getCount());
    }
}
