/*
 * Checks VideoActivity's pager of video pages: opening at a position or by id, what each
 * VideoPlayerPager2Fragment shows, its profile, products, comments, like, share and report
 * actions, and tap-to-dim, rotation and playback. setUp seeds Backend with an owner and three
 * videos v0 to v2 and turns them through VideosDTO into the list passed as VIDEO_MODEL. home finds
 * the HomeFragment in the content view, and page picks the child fragment whose user-visible hint
 * is set, which the tests treat as the current page. openAt combines them and waits for that page.
 * Only the like round-trip test signs in; the rest run signed out.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.amazonaws.models.nosql.LikedVideosDO;
import com.amazonaws.models.nosql.ReportsDO;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.domain.dto.VideosDTO;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.ui.activities.CommentsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProductsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.ixretix.glossom.presentation.ui.activities.VideoActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Declared as ArrayList so putExtra takes it through the Serializable overload. The tests
     * expect index i to hold video vi.
     */
    ArrayList<VideosModel> videos;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.user("owner", "@owner");
        videos = new VideosDTO().transfer(Arrays.asList(Backend.video("v0", "owner", 1, true, true),
                Backend.video("v1", "owner", 1, true, true), Backend.video("v2", "owner", 1, true, true)));
    }

    VideoActivity open(Intent intent) {
        // setup() drives the activity to resumed before the tests look for pages.
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    static HomeFragment home(VideoActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns the first child fragment with its visible hint set. Null entries are skipped, and
     * null is returned before the pager has added any page.
     */
    static VideoPlayerPager2Fragment page(VideoActivity activity) {
        for (android.support.v4.app.Fragment fragment : home(activity).getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint()) return (VideoPlayerPager2Fragment) fragment;
        }
        return null;
    }

    VideoPlayerPager2Fragment openAt(int position) throws Exception {
        VideoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("VIDEO_MODEL", videos).putExtra("KEY_VIDEO_POSITION", position));
        // Pager pages are added after setup returns, so the page is awaited before it is returned.
        Wait.until(() -> page(activity) != null);
        return page(activity);
    }

    @Test
    public void thePagerOpensAtThePositionAndPagesAlsoOnceRecreated() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("VIDEO_MODEL", videos).putExtra("KEY_VIDEO_POSITION", 1)).setup();
        VideoActivity activity = controller.get();
        Wait.until(() -> page(activity) != null);
        assertEquals(1, home(activity).viewPager.getCurrentItem());
        assertEquals("v1", page(activity).videosModel.id);
        // Paging moves the visible hint, so page follows the pager to v2.
        home(activity).viewPager.setCurrentItem(2);
        Wait.until(() -> page(activity).videosModel.id.equals("v2"));

        // the pages come back from saved state, and paging away releases the one left behind
        VideoActivity recreated = controller.recreate().get();
        Wait.until(() -> page(recreated) != null);
        // Jumps to 0 without smooth scrolling; idling then runs the pager's fragment transactions.
        home(recreated).viewPager.setCurrentItem(0, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the jump, no child fragment holds v2, which was two pages away; null slots are
        // allowed.
        for (android.support.v4.app.Fragment fragment : home(recreated).getChildFragmentManager().getFragments()) {
            assertTrue(fragment == null || !((VideoPlayerPager2Fragment) fragment).videosModel.id.equals("v2"));
        }
    }

    @Test
    public void aVideoOpenedByIdShowsThatVideo() throws Exception {
        VideoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("VIDEO_ID", "v2"));
        Wait.until(() -> home(activity) != null && page(activity) != null);
        assertEquals("title v2", page(activity).videoTxtName.getText().toString());
        // Opened by VIDEO_ID, the adapter holds just that one video.
        assertEquals(1, home(activity).viewPager.getAdapter().getCount());
    }

    @Test
    public void aPageShowsItsVideoAndItsUploader() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        // The uploader name loads later than the page, so it is awaited before the other checks.
        Wait.until(() -> "@owner".equals(page.videoTxtUsername.getText().toString()));
        assertEquals("title v0", page.videoTxtName.getText().toString());
        assertEquals("0 views", page.videoTxtViews.getText().toString());
        assertEquals(View.VISIBLE, page.videoImgProducts.getVisibility());
        // Each click starts one activity, and getNextStartedActivity returns them in order, so
        // each intent is read right after its click.
        page.videoTxtUsername.performClick();
        Intent profile = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("owner", profile.getStringExtra("USER_ID"));
        page.videoImgProducts.performClick();
        Intent products = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(Arrays.asList("product-v0"), products.getSerializableExtra("USER_PRODUCTS"));
        page.comment.performClick();
        Intent comments = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("v0", comments.getStringExtra("VIDEO_ID"));
    }

    @Test
    public void likeThenUnlikeRoundTripsTheLikedVideosTable() throws Exception {
        Backend.signIn("me", "@me");
        VideoPlayerPager2Fragment page = openAt(0);
        // Pauses so the page's startup work has run before the first like.
        Wait.awhile();
        page.videoImgLike.performClick();
        // One like shows the singular "1 Like" and saves one record linking the user, the video
        // and its owner.
        Wait.until(() -> page.videoTxtNoOfLikes.getText().toString().equals("1 Like"));
        List<LikedVideosDO> likes = Backend.scan(LikedVideosDO.class);
        assertEquals(1, likes.size());
        assertEquals("me", likes.get(0).getUserId());
        assertEquals("v0", likes.get(0).getVideoId());
        assertEquals("owner", likes.get(0).getVideoOwnerId());

        page.videoImgLike.performClick();
        // Unliking deletes the record and shows the no-likes text.
        Wait.until(() -> page.videoTxtNoOfLikes.getText().toString().equals(page.getString(R.string.no_likes)));
        assertEquals(0, Backend.scan(LikedVideosDO.class).size());
    }

    @Test
    public void signedOutALikeOpensTheSignInPrompt() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        // Signed out, a like saves nothing and opens ProfileActivity with prompt set.
        page.videoImgLike.performClick();
        Intent prompt = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("prompt", false));
    }

    @Test
    public void shareOffersTheTextThroughAChooser() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        // The share text includes the uploader name, so the page waits until it has loaded.
        Wait.until(() -> page.userName != null);
        page.videoImgShare.performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("@owner"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("title v0"));
    }

    @Test
    public void aReportIsSavedAndToasted() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        page.report.performClick();
        // The report click opens a list dialog; choosing item 0 saves a ReportsDO with type
        // "report video" and item id "VI-" plus the video id.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        Wait.until(() -> page.getString(R.string.saved_report).equals(ShadowToast.getTextOfLatestToast()));
        List<ReportsDO> reports = Backend.scan(ReportsDO.class);
        assertEquals(1, reports.size());
        assertEquals("VI-v0", reports.get(0).getItemId());
        assertEquals("report video", reports.get(0).getType());
    }

    @Test
    public void manyLikesAreCountedInThePlural() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        Wait.awhile();
        // Calling the update directly with a count of 5 gives the plural "5 Likes".
        page.onLikedVideosUpdated(true, 5);
        assertEquals("5 Likes", page.videoTxtNoOfLikes.getText().toString());
    }

    @Test
    public void tappingThePageDimsItAndPausesThenUndoesBoth() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        // Each tap toggles the state: dimmed shows up to 50 description lines with playback
        // paused, undimmed shows 3 lines and plays again.
        page.videoLayoutRoot.performClick();
        assertTrue(page.isDim);
        assertEquals(50, page.videoTxtDescription.getMaxLines());
        assertFalse(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        page.videoLayoutRoot.performClick();
        assertFalse(page.isDim);
        assertEquals(3, page.videoTxtDescription.getMaxLines());
        assertTrue(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
    }

    @Test
    public void turningToLandscapeLeavesThePictureAndItsControlsAndTurningBackPagesOn() throws Exception {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                        .putExtra("VIDEO_MODEL", videos).putExtra("KEY_VIDEO_POSITION", 0)).setup();
        VideoActivity activity = controller.get();
        Wait.until(() -> page(activity) != null);
        VideoPlayerPager2Fragment page = page(activity);
        // In portrait the seek bar starts hidden.
        assertEquals(View.GONE, page.seekBar.getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange keeps the same activity instance, so page still refers to the live
        // fragment.
        controller.configurationChange();
        assertSame(activity, controller.get());
        // In landscape the details and report are hidden, comments are gone, and the seek bar and
        // play button show.
        assertEquals(View.INVISIBLE, page.videoLayoutDetails.getVisibility());
        assertEquals(View.INVISIBLE, page.report.getVisibility());
        assertEquals(View.GONE, page.comment.getVisibility());
        assertEquals(View.VISIBLE, page.seekBar.getVisibility());
        assertEquals(View.VISIBLE, page.playButton.getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        // Back in portrait the seek bar hides, report returns and paging to v2 still works.
        controller.configurationChange();
        assertEquals(View.GONE, page.seekBar.getVisibility());
        assertEquals(View.VISIBLE, page.report.getVisibility());
        home(activity).viewPager.setCurrentItem(2);
        Wait.until(() -> page(activity).videosModel.id.equals("v2"));
    }

    @Test
    public void playingFollowsVisibilityAndThePlayButton() throws Exception {
        VideoPlayerPager2Fragment page = openAt(0);
        assertTrue(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        // The visible hint pauses and resumes playback, and the play button toggles it the same
        // way.
        page.setUserVisibleHint(false);
        assertFalse(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        page.setUserVisibleHint(true);
        assertTrue(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        page.playButton.performClick();
        assertFalse(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        page.playButton.performClick();
        assertTrue(page.simpleExoPlayerView.getPlayer().getPlayWhenReady());
    }
}
