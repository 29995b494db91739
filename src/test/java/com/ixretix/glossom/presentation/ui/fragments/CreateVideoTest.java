/*
 * Tests the video-creation flow in CreateVideoActivity. A clip picked from the gallery or captured
 * opens EditVideoFragment, whose trim, speed and volume steps run in the background and write
 * numbered files under DirectoryUtils.getFilePath(). Done appends the result to the VIDEOS_LIST
 * preference, which VideoPreviewFragment lists, reorders and merges before opening
 * PublishVideoActivity. Clips makes real media files and measures their length and loudness, so
 * the assertions check rendered output, not only calls. Permissions, dialogs and activity results
 * go through Robolectric shadows, and tearDown destroys the activity so each test starts with no
 * command observers left over.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixretix.glossom.Clips;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.presentation.helpers.CommandManager;
import com.ixretix.glossom.presentation.helpers.drag_helper.SimpleItemTouchHelperCallback;
import com.ixretix.glossom.presentation.presenters.impl.VideosPreviewPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.CreateVideoActivity;
import com.ixretix.glossom.presentation.ui.activities.PublishVideoActivity;
import com.ixretix.glossom.presentation.utils.DirectoryUtils;
import com.ixretix.glossom.presentation.utils.RangeSeekBar;
import com.ixretix.glossom.presentation.utils.observables.CommandsController;
import com.ixretix.glossom.presentation.utils.observables.CommandsObserver;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {

    ActivityController<CreateVideoActivity> controller;

    @After
    public void tearDown() {
        // ButterKnife lets clicks through again from the main looper, and the presenters leave the
        // command observers when they pause
        shadowOf(Looper.getMainLooper()).idle();
        // The check covers tests that never open the activity, such as the command-stack test.
        if (controller != null) controller.pause().stop().destroy();
    }

    CreateVideoActivity open(String... clips) {
        if (clips.length > 0) {
            // The list is seeded as JSON before the activity is built, because the preview has
            // already read it by the time setup returns.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("VIDEOS_LIST", new Gson().toJson(Arrays.asList(clips))).commit();
        }
        controller = Robolectric.buildActivity(CreateVideoActivity.class).setup();
        return controller.get();
    }

    /**
     * The cast is unchecked, so a wrong fragment type only fails at the caller's assignment;
     * idling first lets pending fragment transactions commit before the lookup.
     */
    static <T> T shown(CreateVideoActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.activity_layout_create_video);
    }

    static List<String> videosList() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The "[]" default turns a missing preference into an empty list instead of null.
        return new Gson().fromJson(preferences.getString("VIDEOS_LIST", "[]"), new TypeToken<List<String>>() {}.getType());
    }

    /** Picks the clip from the gallery the way the user does: record button, then the gallery. */
    static EditVideoFragment pickFromGallery(CreateVideoActivity activity, File clip) {
        // All four permissions are granted up front so the capture button opens the option dialog
        // straight away rather than asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.capture_image).performClick();
        // Item 1 is the gallery choice; item 0 is the camera, as the capture test shows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // Returns the clip's file URI as the chooser's result, the way a gallery app hands back
        // its pick.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return shown(activity);
    }

    static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // A DOWN at fromX followed by an UP at toX, with no MOVE between and y fixed at 1; both
        // events share one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, 1, 0));
    }

    @Test
    public void aGalleryPickOpensTheEditorWithThatPath() throws Exception {
        // The second argument is the clip's length in seconds; null leaves the container to the
        // file name.
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4"), 2, null);
        EditVideoFragment editor = pickFromGallery(open(), clip);
        assertEquals(clip.getPath(), editor.videoLocation);
        // playWhenReady being true means the editor starts playing the clip as soon as it opens.
        assertTrue(editor.simpleExoPlayerView.getPlayer().getPlayWhenReady());
    }

    @Test
    public void aClipWhoseLengthCantBeReadStillOpensTheEditor() throws Exception {
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "unread.mp4"), 1, null);
        // Clearing the shadow's metadata leaves the retriever with no length for this clip, so the
        // editor has to open without one.
        ShadowMediaMetadataRetriever.reset();
        EditVideoFragment editor = pickFromGallery(open(), clip);
        assertEquals(clip.getPath(), editor.videoLocation);
    }

    @Test
    public void captureAsksForTheCameraAndStorageAndOpensNoEditorWithoutAVideo() {
        CreateVideoActivity activity = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With storage refused, the click requests permissions instead of starting the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.add_another_video).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The support library packs a fragment index into the upper bits of the request code, so
        // only the low 16 bits are compared.
        assertEquals(202, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Gives ACTION_VIDEO_CAPTURE an app to resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // Per the tearDown note, clicks are only let through again once the main looper runs, so
        // the second click would be ignored without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add_another_video).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // the camera app gives back no video
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // An empty result intent carries no video URI, and the preview stays on screen.
        assertTrue(shown(activity) instanceof VideoPreviewFragment);
    }

    @Test
    public void theEditorPlaysAgainWhenTheUserComesBackToIt() throws Exception {
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.mp4"), 1, null);
        CreateVideoActivity activity = open();
        EditVideoFragment editor = pickFromGallery(activity, clip);
        // Covering the editor with an empty fragment on the back stack and then popping it brings
        // back the same editor instance, which the equality check confirms.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_layout_create_video, new android.support.v4.app.Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStack();
        assertEquals(editor, shown(activity));

        List<Integer> states = new ArrayList<>();
        // A dynamic proxy implements only the listener interface; every callback returns null,
        // which suits their void results, and only onPlayerStateChanged's second argument, the
        // state, is recorded.
        editor.simpleExoPlayerView.getPlayer().addListener((ExoPlayer.EventListener) Proxy.newProxyInstance(
                ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.EventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPlayerStateChanged")) states.add((Integer) args[1]);
                    return null;
                }));
        editor.videoLayout.performClick();
        assertTrue(editor.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        // Exactly one READY and nothing else after the tap means playback resumed without another
        // state change.
        assertEquals(Arrays.asList(ExoPlayer.STATE_READY), states);
    }

    @Test
    public void aStepThatFailsAddsNoClipAndLeavesTheEditorOpen() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Clips.silent copies the clip with its sound removed, which the speed step cannot handle.
        File clip = Clips.silent(Clips.make(new File(dir, "loud.mp4"), 1, null), new File(dir, "silent.mp4"));
        CreateVideoActivity activity = open();
        EditVideoFragment editor = pickFromGallery(activity, clip);
        // the speed step changes the sound too, and there is none
        editor.speedSeekBar.setProgress(3);
        editor.done.performClick();
        // The working dialog is captured before waiting, because its dismissal marks the step as
        // finished; the later awhile lets any late follow-up run before asserting that nothing was
        // added.
        Dialog working = ShadowDialog.getLatestDialog();
        Wait.until(() -> !working.isShowing());
        Wait.awhile();
        assertEquals(0, videosList().size());
        assertEquals(editor, shown(activity));
    }

    @Test
    public void trimSpeedAndVolumeAreRenderedUndoDropsTheLastAndDoneAddsTheClip() throws Exception {
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 4, null);
        CreateVideoActivity activity = open();
        EditVideoFragment editor = pickFromGallery(activity, clip);
        RangeSeekBar<Integer> bar = editor.rangeSeekBar;
        // the thumbs slide over the bar less a thumb's width: the 4 s clip is trimmed to 1 s - 3 s
        float thumb = BitmapFactory.decodeResource(bar.getResources(), R.drawable.range_seek_left).getWidth();
        float track = bar.getWidth() - thumb;
        drag(bar, thumb / 2, thumb / 2 + track / 4);
        drag(bar, thumb / 2 + track, thumb / 2 + track * 3 / 4);
        editor.speedSeekBar.setProgress(3);
        editor.volumeSeekbar.setProgress(50);
        editor.speedSeekBar.setProgress(4);
        // Undo drops the speed-4 step, leaving trim, speed 3 and volume 50 as steps 0.ts, 1.mov
        // and 2.mov; the extension follows each step's command.
        editor.txtUndo.performClick();
        editor.done.performClick();
        Wait.until(() -> videosList().size() == 1 && shown(activity) instanceof VideoPreviewFragment);

        File edits = new File(DirectoryUtils.getFilePath());
        double trimmed = Clips.duration(new File(edits, "0.ts"), "audio");
        assertEquals(2.0, trimmed, 0.1);
        // speed 3 (the one kept) plays the sound 1.5 times as fast
        File faster = new File(edits, "1.mov");
        // 2.0 s of trimmed sound at 1.5 times the speed gives about 1.33 s.
        assertEquals(trimmed / 1.5, Clips.duration(faster, "audio"), 0.1);
        // volume 50 halves the sound: about 6 dB less
        File quieter = new File(edits, "2.mov");
        // Halving the amplitude changes the level by 20·log10(0.5) ≈ −6.02 dB.
        assertEquals(Clips.meanVolume(faster) - 6.02, Clips.meanVolume(quieter), 0.5);
        // The volume step must leave the picture length alone.
        assertEquals(Clips.duration(faster, "video"), Clips.duration(quieter, "video"), 0.05);
        File added = new File(videosList().get(0));
        assertTrue(added.getName().endsWith(".ts"));
        // The clip added to the list is a .ts file whose sound lasts as long as the volume step's
        // output.
        assertEquals(Clips.duration(quieter, "audio"), Clips.duration(added, "audio"), 0.1);
    }

    @Test
    public void slowerMakesThePictureAndTheSoundFourTimesAsLong() throws Exception {
        File clip = Clips.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.mp4"), 1, null);
        CreateVideoActivity activity = open();
        EditVideoFragment editor = pickFromGallery(activity, clip);
        editor.speedSeekBar.setProgress(0);
        editor.done.performClick();
        Wait.until(() -> videosList().size() == 1);
        // Progress 0 is the slowest setting: the 1 s clip is expected to last 4 s in both the
        // picture and the sound.
        File slower = new File(DirectoryUtils.getFilePath(), "1.mov");
        assertEquals(4.0, Clips.duration(slower, "video"), 0.1);
        assertEquals(4.0, Clips.duration(slower, "audio"), 0.1);
    }

    @Test
    public void reorderingSavesTheNewOrder() throws Exception {
        CreateVideoActivity activity = open("/clips/a.ts", "/clips/b.ts");
        VideoPreviewFragment preview = shown(activity);
        assertEquals(2, preview.videoMergeRecyclerViewVideos.getAdapter().getItemCount());
        // onMove is called on the drag helper directly instead of through a touch gesture; the new
        // order is asserted with no wait, so it is saved to VIDEOS_LIST at once.
        new SimpleItemTouchHelperCallback(preview.mergeVideosAdapter).onMove(preview.videoMergeRecyclerViewVideos,
                preview.videoMergeRecyclerViewVideos.findViewHolderForAdapterPosition(0),
                preview.videoMergeRecyclerViewVideos.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList("/clips/b.ts", "/clips/a.ts"), videosList());
    }

    @Test
    public void mergingTwoClipsGivesOneFileAsLongAsBothAndOpensThePublishScreen() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File first = Clips.make(new File(dir, "first.ts"), 2, "mpegts");
        File second = Clips.make(new File(dir, "second.ts"), 3, "mpegts");
        new File(DirectoryUtils.getFileFromOriginalPath()).mkdirs();
        CreateVideoActivity activity = open(first.getPath(), second.getPath());
        activity.findViewById(R.id.fragment_merge_img_view_publish).performClick();
        // peek waits without consuming the intent, and the get on the next line consumes it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        File merged = new File(publish.getStringExtra("VIDEO_PATH"));
        double parts = Clips.duration(first, null) + Clips.duration(second, null);
        // 2 s + 3 s gives about 5 s, within 0.2 s.
        assertEquals(parts, Clips.duration(merged, null), 0.2);
        // the sound decodes with no complaint from the decoder, and lasts as long
        assertFalse(Clips.decode(merged, "-v", "error", "-map", "0:a").contains("[aac"));
        assertEquals(parts, Clips.duration(merged, "audio"), 0.2);
    }

    @Test
    public void theCameraAsksForItsPermissionsAndOpensOnceGranted() {
        CreateVideoActivity activity = open();
        VideoPreviewFragment preview = shown(activity);
        activity.findViewById(R.id.capture_image).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The first capture click asks for all four permissions instead of opening the option
        // dialog.
        assertEquals(4, asked.length);
        // without the microphone the camera can't record
        ((VideosPreviewPresenterImpl) preview.getPresenter()).requestPermissionsResult(1002, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // One denied permission means no option dialog appears.
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((VideosPreviewPresenterImpl) preview.getPresenter()).requestPermissionsResult(1002, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(options);
        shadowOf(options).clickOnItem(1);
        // Choosing the gallery then asks for read access to storage first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(201, shadowOf(activity).getLastRequestedPermission().requestCode & 0xffff);
    }

    @Test
    public void theCommandStackKeepsEachCommandsExtension() throws Exception {
        CommandManager<?> commands = new CommandManager<>(RuntimeEnvironment.getApplication());
        // A fresh command stack reports ".ts".
        assertEquals(".ts", commands.getExtenstion());
        commands.changeSpeedCommand(3, 1, "in", "out");
        commands.trimCommand("1", "65", "a", "b", "in", "out");
        assertEquals(2, commands.getCommandsSize());
        // Stacked speed then trim, the top command is trim, whose extension is ".ts".
        assertEquals(".ts", commands.getExtenstion());
        commands.undoCommand();
        // After undoing the trim the speed command is on top, giving ".mov".
        assertEquals(".mov", commands.getExtenstion());
        commands.undoCommand();
        // This is one undo more than there are commands, and it neither throws nor drops the size
        // below zero; the extension falls back to ".ts".
        commands.undoCommand();
        assertEquals(0, commands.getCommandsSize());
        assertEquals(".ts", commands.getExtenstion());

        // a merge is stacked with its extension too, and undone like any other
        List<Integer> events = new ArrayList<>();
        CommandsObserver observer = (event, message) -> events.add(event);
        // CommandsController is a singleton, so the observer sees events from every command and
        // must be unregistered before the test ends.
        CommandsController.getInstance().registerObserver(observer);
        commands.mergeCommand(new String[]{"a.ts", "b.ts"}, "ab.ts");
        commands.undoCommand();
        assertEquals(0, commands.getCommandsSize());
        // the parts aren't there: the merge fails, and nothing more follows
        Wait.until(() -> events.contains(CommandsController.FAILURE));
        Wait.awhile();
        CommandsController.getInstance().unRegisterObserver(observer);
        assertFalse(events.contains(CommandsController.FINISH));
    }
}
