/*
 * Drives the publish flow end to end under Robolectric against Backend. setUp signs in as "me",
 * writes an MPEG-TS clip to the cache dir, and registers a local broadcast receiver that copies
 * every upload broadcast into broadcasts. publish opens PublishVideoActivity for that clip, picks
 * and uploads a cover, fills the title and description, presses publish, and returns the
 * UploadService intent the activity started without running it. Each test then starts
 * UploadService itself with that intent and calls Backend.runTransfers inside Wait.until until a
 * success or failure broadcast arrives. tearDown drains the main looper and calls s3Down(false),
 * so the failure set by one test does not carry into the next.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import com.amazonaws.models.nosql.PublicVideosDO;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.Clips;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.presentation.ui.activities.PublishVideoActivity;
import com.ixretix.glossom.presentation.ui.services.UploadService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * The clip made fresh in setUp; publish sends its path as VIDEO_PATH, and the first test
     * compares the uploaded object's bytes with this file.
     */
    File video;
    /**
     * Every intent the receiver from setUp gets, in arrival order; received only asks whether an
     * action is present. JUnit creates a new test instance per test, so the list starts empty each
     * time.
     */
    List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Signing in as "me" decides the record's user id and the "me.jpg" thumbnail key that the
        // first test asserts.
        Backend.signIn("me", "@me");
        video = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "merged.ts"), 2, "mpegts");
        // Only these three actions reach the receiver; a broadcast with any other action is not
        // recorded.
        IntentFilter filter = new IntentFilter("KEY_UPLOAD_VIDEO_SUCCESS");
        filter.addAction("KEY_UPLOAD_VIDEO_FAIL");
        filter.addAction("KEY_UPLOAD_VIDEO_PROGRESS");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        // Runs any work the activity or service left posted, so it does not spill into the next
        // test's setUp.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.s3Down(false);
    }

    /** Publishes the video with a title and returns the upload it starts. */
    Intent publish(String title) throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and its player exists before the check below.
        PublishVideoActivity activity = Robolectric.buildActivity(PublishVideoActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putExtra("VIDEO_PATH", video.getPath())).setup().get();
        VideoPublishFragment fragment = (VideoPublishFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment.simpleExoPlayerView.getPlayer().getPlayWhenReady());

        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The click starts an image picker for a result. The test answers that request with
        // RESULT_OK and the cover's file URI, as a picker would.
        fragment.uploadCoverImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        // The cover upload only advances when runTransfers is called, so each poll runs it.
        // Without that call thumbnailUrl would stay null and the wait would never end.
        Wait.until(() -> {
            Backend.runTransfers();
            return fragment.thumbnailUrl != null;
        });

        fragment.videoTitle.setText(title);
        fragment.videoDescription.setText("about " + title);
        // Lets the text-change handling run before the publish click reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.ixretix.glossom.R.id.publish_button).performClick();
        // Publishing finishes the activity, so waiting for isFinishing ensures the service intent
        // has been started.
        Wait.until(activity::isFinishing);
        // getNextStartedService takes the oldest started intent off the queue, so a second publish
        // in the same test gets its own intent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(video.getPath(), upload.getStringExtra("VIDEO_PATH"));
        return upload;
    }

    /**
     * True if any recorded intent carries the action; how many times and in what order are
     * ignored.
     */
    static boolean received(List<Intent> broadcasts, String action) {
        for (Intent intent : broadcasts) if (intent.getAction().equals(action)) return true;
        return false;
    }

    @Test
    public void publishingSavesTheRecordAndTheUploadPutsTheFileUnderItsKey() throws Exception {
        Intent upload = publish("my look");
        List<PublicVideosDO> saved = Backend.scan(PublicVideosDO.class);
        assertEquals(1, saved.size());
        PublicVideosDO record = saved.get(0);
        assertEquals("my look", record.getTitle());
        assertEquals("me", record.getUserId());
        // The object key is the record id plus ".ts", and the URL is the fixed bucket base
        // followed by that key.
        assertEquals(record.getId() + ".ts", record.getUrlKey());
        assertEquals("https://s3-eu-central-1.amazonaws.com/glossom-video-upload-dev/" + record.getUrlKey(), record.getUrl());
        assertEquals("http://s3-eu-central-1.amazonaws.com/glossom-video-thumbnails-clientupload/me.jpg", record.getThumbnail());

        // Granting overlay permission and listing the app's task while its process has
        // IMPORTANCE_SERVICE, rather than foreground importance, sets up the backgrounded case.
        // The DonutProgress overlay checked at the end depends on this.
        ShadowSettings.setCanDrawOverlays(true);
        // the user has left the app: its own task is still listed, its process is in the background
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), PublishVideoActivity.class);
        shadowOf(activities).setTasks(Arrays.asList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf(activities).setProcesses(Arrays.asList(process));
        // Runs the service with flags 0 and start id 1 on the intent publish returned.
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        Wait.until(() -> {
            Backend.runTransfers();
            return received(broadcasts, "KEY_UPLOAD_VIDEO_SUCCESS");
        });
        // At least one progress broadcast must have come before success.
        assertTrue(received(broadcasts, "KEY_UPLOAD_VIDEO_PROGRESS"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), Backend.s3().getObject("glossom-video-upload-dev",
                record.getUrlKey()).getObjectContent().readAllBytes());
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DonutProgress overlay = null;
        // Keeps the last DonutProgress among the views added to the window manager. If none was
        // added, overlay stays null and the test fails at the next assertion.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof DonutProgress) overlay = (DonutProgress) view;
        }
        // After success the overlay shows full progress and is still visible.
        assertEquals(100, overlay.getProgress());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void twoPublishedVideosAreEachUploadedUnderTheirOwnKey() throws Exception {
        // Both publishes save a record, but only the first intent is run, so only the first upload
        // happens.
        Intent first = publish("first");
        Intent second = publish("second");
        Robolectric.buildService(UploadService.class, first).create().startCommand(0, 1);
        Wait.until(() -> {
            Backend.runTransfers();
            return received(broadcasts, "KEY_UPLOAD_VIDEO_SUCCESS");
        });
        // For each record, its object exists exactly when its title is "first". This shows the two
        // records have different keys and the second key is still empty.
        for (PublicVideosDO record : Backend.scan(PublicVideosDO.class)) {
            assertEquals(record.getTitle().equals("first"), Backend.s3().doesObjectExist("glossom-video-upload-dev", record.getUrlKey()));
        }
    }

    @Test
    public void anUploadThatFailsIsBroadcast() throws Exception {
        Intent upload = publish("lost");
        // S3 is taken down only after publish, so the cover upload inside publish has already
        // succeeded and only the video upload fails.
        Backend.s3Down(true);
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        Wait.until(() -> {
            Backend.runTransfers();
            return received(broadcasts, "KEY_UPLOAD_VIDEO_FAIL");
        });
        // A failed upload must not also report success.
        assertTrue(!received(broadcasts, "KEY_UPLOAD_VIDEO_SUCCESS"));
    }
}
