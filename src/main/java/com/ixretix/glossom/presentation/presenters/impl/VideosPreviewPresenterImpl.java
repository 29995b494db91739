/*
 * Backs a video preview screen: the user records or picks a video, runtime permissions are checked
 * first, and an EditVideoFragment opens on the chosen file's path. selectVideo shows a dialog
 * whose choice either requests permissions, with requestPermissionsResult resuming the action, or
 * launches a capture or gallery intent whose result reaches activityResult. captureVideo is a
 * separate path that requests four permissions and then lets the view open its camera. Merge
 * progress arrives through CommandsController, which is observed only between resume and pause. On
 * success, the path stored by mergeVideos goes to the view.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.amazonaws.mobile.util.MediaSelectorUtils;
import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.helpers.CommandManager;
import com.ixretix.glossom.presentation.presenters.base.BasePresenter;
import com.ixretix.glossom.presentation.ui.fragments.EditVideoFragment;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IVideoPreviewFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IMergeVideosPresenter;
import com.ixretix.glossom.presentation.utils.Constants;
import com.ixretix.glossom.presentation.utils.DirectoryUtils;
import com.ixretix.glossom.presentation.utils.observables.CommandsController;
import com.ixretix.glossom.presentation.utils.observables.CommandsObserver;

public class VideosPreviewPresenterImpl extends BasePresenter<IVideoPreviewFragment> implements IMergeVideosPresenter, CommandsObserver {

    /**
     * Requested together by captureVideo. requestPermissionsResult checks the results by position
     * in this array, so reordering it changes which permission each check tests.
     */
    String RUNTIME_PERMISSIONS[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    boolean isPreview ;
    CommandManager commandManager;
    /**
     * These codes tag both the permission requests and the activity results of the dialog flow.
     * requestPermissionsResult tests them before Constants.REQUEST_READ_PERMISSION, so that
     * constant must equal neither.
     */
    final int REQUEST_VIDEO_GALLERY = 201 ;
    final int REQUEST_VIDEO_CAPTURE = 202 ;
    String mergedVideoStr;
    public VideosPreviewPresenterImpl(IVideoPreviewFragment view, Bundle bundle){
        super(view,bundle);
        init();
    }

    private void init(){
        // Runs from the constructor after super, which must already have set the view, because
        // getView().getActivity() is read here.
        commandManager = new CommandManager(getView().getActivity());
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String message) {
        Log.d("Test",message);
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(String message) {
        // The message is ignored. The path comes from the last mergeVideos call and is null if
        // none was made.
        getView().done(mergedVideoStr);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void mergeVideos(String[] videoLocation) {
        // The output is named after the current millisecond with a .ts extension, so directory /v
        // at time 1234 gives /v/1234.ts. Each call overwrites the field, so overlapping merges
        // both report the latest path.
        mergedVideoStr= DirectoryUtils.getFileFromOriginalPath()+"/"+System.currentTimeMillis()+".ts";
        commandManager.mergeCommand(videoLocation,mergedVideoStr);
    }

    @Override
    public void selectVideo() {

        // onClick matches choices by this text, so a changed label must also be changed in the
        // equals checks.
        final CharSequence[] options = { "Capture Video", "Choose From Gallery","Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getActivity());
        builder.setTitle("Select Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                if (options[item].equals("Capture Video")) {

                    // A permission request is made when CAMERA or WRITE_EXTERNAL_STORAGE is
                    // missing; with both granted, the capture intent is sent directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            (ContextCompat.checkSelfPermission(getView().getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getView().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

                        // Once granted, requestPermissionsResult starts the capture for
                        // REQUEST_VIDEO_CAPTURE and the gallery for REQUEST_VIDEO_GALLERY.
                        getView().requestPermission(new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_VIDEO_CAPTURE);

                    }
                    else {

                        // When no permission is needed, the dialog closes before the camera app
                        // starts.
                        dialog.dismiss();
                        dispatchTakeVideoIntent();

                    }

                }
                else if (options[item].equals("Choose From Gallery")) {
                    // Below Android M, permissions are granted at install, so the check is skipped
                    // there.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(getView().getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // A gallery read needs only READ_EXTERNAL_STORAGE, and the result returns
                        // under REQUEST_VIDEO_GALLERY.
                        getView().requestPermission(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_VIDEO_GALLERY);
                    }
                    else {
                        dialog.dismiss();
                        openGallery();
                    }
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // When no app handles video capture, the call does nothing and the user sees no message.
        if (takeVideoIntent.resolveActivity(getView().getActivity().getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }


    private void openGallery() {

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists apps that return any video type, and their pick comes back tagged
        // REQUEST_VIDEO_GALLERY.
        startActivityForResult(Intent.createChooser(intent, "Select Video"),REQUEST_VIDEO_GALLERY);



    }
    @Override
    public void captureVideo() {
        // Unlike the dialog's capture path, this requests all four permissions even if only one is
        // missing, and then leaves recording to the view's openCamera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(getView().getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getView().getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getView().getActivity(),
                Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getView().getActivity(),
                Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED))
        {

            getView().requestPermission(RUNTIME_PERMISSIONS, Constants.REQUEST_READ_PERMISSION);

        }
        else {
            getView().openCamera();
        }
    }

    @Override
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_VIDEO_GALLERY || requestCode == REQUEST_VIDEO_CAPTURE) {
            // The action picked in the dialog starts once all its permissions are granted.
            boolean granted = grantResults.length > 0;
            // Every result must be granted, so [GRANTED, DENIED] gives false and nothing starts.
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted && requestCode == REQUEST_VIDEO_GALLERY) openGallery();
            else if (granted) dispatchTakeVideoIntent();
            return;
        }
        if (requestCode != Constants.REQUEST_READ_PERMISSION) {
            return;
        }
        // All four results are checked, in the order of RUNTIME_PERMISSIONS: CAMERA, storage read,
        // storage write and RECORD_AUDIO.
        if (grantResults.length > 3
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED
                && grantResults[3] == PackageManager.PERMISSION_GRANTED)
        {
            // If any of the four is denied, nothing opens and the user is not told.
            getView().openCamera();
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so no editor opens.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_VIDEO_GALLERY) {

                Uri selectedImageUri = data.getData();
                String selectedVideoPath = MediaSelectorUtils
                        .getVideoFilePathFromUri(getView().getActivity(), selectedImageUri);
                // When the helper yields no path, no editor opens.
                if (selectedVideoPath != null) {
                    openEditFragment(selectedVideoPath);
                }
            }

            if (requestCode == REQUEST_VIDEO_CAPTURE) {

                Uri videoUri = data.getData();
                // As with the gallery, no editor is opened for a capture that gives no file.
                String capturedVideoPath = videoUri == null ? null : getRealPathFromURI(videoUri);
                if (capturedVideoPath != null) {
                    openEditFragment(capturedVideoPath);
                }
            }
        }
    }


    void openEditFragment(String videoPath){
        // Portrait is locked before the editor replaces the create-video layout's content. The
        // back-stack entry lets Back return to this screen.
        getView().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getFragmentManager().beginTransaction()
                .replace(R.id.activity_layout_create_video, EditVideoFragment.newInstance(videoPath))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void pause() {
        // Unregistering here, paired with registering in resume, keeps merge callbacks away from
        // the view while paused. A merge that finishes meanwhile is not delivered to this
        // presenter.
        CommandsController.getInstance().unRegisterObserver(this);
        super.pause();
    }

    @Override
    public void resume() {
        CommandsController.getInstance().registerObserver(this);
        super.resume();

    }

    @Override
    public void updateObserver(int func, @Nullable String message) {

        Log.d("CALL","MERGE "+func);

        // Each CommandsController code maps to one callback, and unknown codes are dropped.
        // message may be null, and it is passed to every callback except onFinish.
        switch (func){
            case CommandsController.PROGRESS:
                onProgress(message);
                break;
            case CommandsController.FAILURE:
                onFailure(message);
                break;
            case CommandsController.SUCCESS:
                onSuccess(message);
                break;
            case CommandsController.FINISH:
                onFinish();
                break;
            default:
                break;
        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Video.Media.DATA };
        // managedQuery ties the cursor to the activity's lifecycle. No cursor or no row gives null.
        Cursor cursor =getView().getActivity().managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        // getColumnIndexOrThrow throws if the cursor lacks the DATA column, and only the first
        // row's value is returned.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        if (!cursor.moveToFirst()) return null;
        return cursor.getString(column_index);
    }
}
