/*
 * Drives CommentsActivity through its CommentsFragment against the Backend helper. Each test
 * resets the backend, registers the user "me" and builds the screen's video model from video "v1",
 * owned by "owner". Comments are written straight into the backend with comment, and open starts
 * the screen. Wait.until then pumps the main looper until the fragment's asynchronous load or post
 * shows up. The assertions read rows through the adapter and check both what is listed and what
 * the backend holds after a post, delete or report.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.amazonaws.models.nosql.CommentsDO;
import com.amazonaws.models.nosql.ReportsDO;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.domain.dto.VideosDTO;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.ui.activities.CommentsActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    VideosModel video;
    /**
     * Kept in a field so a test can pause and resume the same activity after open returns.
     */
    ActivityController<CommentsActivity> controller;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Backend.user("me", "@me");
        // The saved video record is converted to the model type; the first and only result becomes
        // the VIDEO_MODEL extra in open.
        video = new VideosDTO().transfer(Arrays.asList(Backend.video("v1", "owner", 1, true, true))).get(0);
    }

    static void comment(String id, String videoId, String userId, String text, String date) {
        CommentsDO comment = new CommentsDO();
        comment.setId(id);
        comment.setVideoId(videoId);
        comment.setUserId(userId);
        comment.setUsername("@" + userId);
        comment.setComment(text);
        comment.setDate(date);
        Backend.mapper().save(comment);
    }

    CommentsFragment open(String videoId) {
        controller = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                        .putExtra("VIDEO_ID", videoId).putExtra("VIDEO_MODEL", video)).setup();
        CommentsActivity activity = controller.get();
        // The fragment is looked up by its container id, so it must already be attached once setup
        // returns.
        return (CommentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.comments_container);
    }

    static String row(CommentsFragment fragment, int position) {
        ListView list = fragment.commentsListView;
        // The row is inflated fresh from the adapter with no recycled view, so this works whether
        // or not the ListView has laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.comment)).getText().toString();
    }

    @Test
    public void theListShowsTheVideosCommentsOnlyAndOpensACommentersProfile() throws Exception {
        // The dates are saved out of order and c3 belongs to another video; only v1's two are
        // expected, c1 ("1000") before c2 ("2000").
        comment("c2", "v1", "ann", "second", "2000");
        comment("c1", "v1", "bob", "first", "1000");
        comment("c3", "other", "cid", "elsewhere", "1500");
        CommentsFragment fragment = open("v1");
        // The adapter is only set once the load has finished, so its presence marks the end of the
        // wait.
        Wait.until(() -> fragment.adapter != null);
        assertEquals(2, fragment.commentsListView.getAdapter().getCount());
        assertEquals("@bob\nfirst", row(fragment, 0));
        assertEquals("@ann\nsecond", row(fragment, 1));

        View second = fragment.commentsListView.getAdapter().getView(1, null, fragment.commentsListView);
        // Tapping ann's avatar must pass her id "ann" as USER_ID, not the "@ann" username.
        second.findViewById(R.id.user_image).performClick();
        Intent profile = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("ann", profile.getStringExtra("USER_ID"));
    }

    @Test
    public void aPostIsSavedAndListedAndEmptyTextIsRefused() throws Exception {
        Backend.signIn("me", "@me");
        CommentsFragment fragment = open("v1");
        // Signing in before open lets the fragment fetch the username, and posting needs both the
        // list and the name.
        Wait.until(() -> fragment.adapter != null && fragment.username != null);
        // The text field is still empty, so the click is refused with a toast; the single saved
        // comment asserted later shows nothing was stored for it.
        fragment.postCommentButton.performClick();
        assertEquals("Error submitting your comment", ShadowToast.getTextOfLatestToast());

        fragment.commentText.setText("lovely");
        fragment.postCommentButton.performClick();
        // The list only refreshes after the asynchronous save, so a count of one shows the post
        // was both stored and reloaded.
        Wait.until(() -> fragment.commentsListView.getAdapter().getCount() == 1);
        assertEquals("@me\nlovely", row(fragment, 0));
        List<CommentsDO> saved = Backend.scan(CommentsDO.class);
        assertEquals(1, saved.size());
        assertEquals("v1", saved.get(0).getVideoId());
        // The owner id comes from the VIDEO_MODEL passed at open, not from the commenter.
        assertEquals("owner", saved.get(0).getVideoOwnerId());
        assertEquals("me", saved.get(0).getUserId());
        fragment.commentsListView.getAdapter().getView(0, null, fragment.commentsListView)
                .findViewById(R.id.user_image).performClick();
        assertEquals("me", shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("USER_ID"));
    }

    @Test
    public void aLongPressDeletesOrReportsAComment() throws Exception {
        comment("c1", "v1", "ann", "first", "1000");
        comment("c2", "v1", "bob", "second", "2000");
        CommentsFragment fragment = open("v1");
        Wait.until(() -> fragment.adapter != null);

        // The long-click listener is called directly with view null on position 1, which is bob's
        // c2 because the list sorts by date; dialog item 1 reports the comment.
        fragment.commentsListView.getOnItemLongClickListener().onItemLongClick(fragment.commentsListView, null, 1, 1);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Wait.until(() -> Backend.scan(ReportsDO.class).size() == 1);
        // A report's item id is the comment id with the prefix "CO-", here "CO-c2".
        assertEquals("CO-c2", Backend.scan(ReportsDO.class).get(0).getItemId());

        fragment.commentsListView.getOnItemLongClickListener().onItemLongClick(fragment.commentsListView, null, 0, 0);
        // Position 0 is ann's c1, and item 0 deletes it from the backend and the list alike,
        // leaving only c2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Wait.until(() -> fragment.commentsListView.getAdapter().getCount() == 1);
        assertEquals("@bob\nsecond", row(fragment, 0));
        List<CommentsDO> left = Backend.scan(CommentsDO.class);
        assertEquals(1, left.size());
        assertEquals("c2", left.get(0).getId());
    }

    @Test
    public void aVideoWithoutCommentsShowsTheEmptyState() throws Exception {
        CommentsFragment fragment = open("v1");
        // The load still finishes with an adapter set when there are no comments to show.
        Wait.until(() -> fragment.adapter != null);
        assertEquals(View.VISIBLE, fragment.noCommentsText.getVisibility());
        assertEquals(View.VISIBLE, fragment.noCommentsUnicorn.getVisibility());
        // The list is hidden with INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, fragment.commentsListView.getVisibility());
        // In the empty state the toolbar background is something other than a plain ColorDrawable.
        assertTrue(!(fragment.getActivity().findViewById(R.id.comments_toolbar).getBackground() instanceof ColorDrawable));
    }

    @Test
    public void signedOutAPostOpensTheSignInPromptAndOnceSignedInPostsUnderTheirName() throws Exception {
        // No signIn call here, so the screen opens signed out.
        CommentsFragment fragment = open("v1");
        fragment.commentText.setText("hello");
        fragment.postCommentButton.performClick();
        Intent prompt = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(prompt.getBooleanExtra("prompt", false));
        // Waiting a while first means the zero count shows that no save ran, rather than one that
        // had not yet finished.
        Wait.awhile();
        assertEquals(0, Backend.scan(CommentsDO.class).size());

        // the prompt signs the user in and closes, back to this screen
        Backend.signIn("me", "@me");
        // Pausing and resuming makes the fragment look up the signed-in user again; the click
        // after it reuses the "hello" still in the field.
        controller.pause().resume();
        Wait.until(() -> fragment.username != null);
        fragment.postCommentButton.performClick();
        Wait.until(() -> Backend.scan(CommentsDO.class).size() == 1);
        assertEquals("@me", Backend.scan(CommentsDO.class).get(0).getUsername());
    }
}
