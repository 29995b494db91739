/*
 * A background service that uploads one video file to S3 per start command and shows a draggable
 * progress ring overlay while it runs. onCreate always inflates the overlay, but adds it to the
 * window only when overlays are allowed; it then wires the ring for dragging. onStartCommand reads
 * the path and key from the intent and calls startUpload. startUpload builds Cognito credentials,
 * an S3 client and a TransferUtility, then hands them to the presenter. The presenter's callbacks
 * send local broadcasts for progress, success and failure, and stop the service on success or
 * failure. onDestroy removes the overlay if it was added.
 */
package com.ixretix.glossom.presentation.ui.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.interactors.OnUploadVideoListener;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.UploadVideoPresenter;
import com.ixretix.glossom.presentation.presenters.impl.UploadVideoPresenterImpl;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.File;
import java.util.List;

/**
 * Implements UploadVideoPresenter so the service itself can be passed to UploadVideoPresenterImpl
 * as its first argument.
 */
public class UploadService extends Service implements UploadVideoPresenter{

    /**
     * Always inflated in onCreate, but attached to the window only when the overlay check passes;
     * onDestroy relies on mWindowManager being set to know which case applies.
     */
    private View mChatHeadView;
    private WindowManager mWindowManager;
    private ActivityManager manager;
    /**
     * Stays null when the overlay was not added, which is why onProgress checks it before use.
     */
    private DonutProgress chatHeadImage;
    private String stringExtra;

    public UploadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through start commands.
        return null;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        //Inflate the chat head layout we created

        mChatHeadView = LayoutInflater.from(this).inflate(R.layout.popup_upload_layout, null);

        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // From API 23 drawing over other apps needs a runtime grant. The version test
        // short-circuits so canDrawOverlays, added in API 23, is never called on older devices.
        if (Build.VERSION.SDK_INT < 23
                || Settings.canDrawOverlays(getApplication())) {

            //Add the view to the window.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            //Specify the chat head position
            params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
            // Initial offset in pixels from the top-left corner; the drag handler later rewrites
            // both values.
            params.x = 0;
            params.y = 100;

            //Add the view to the window
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowManager.addView(mChatHeadView, params);

            chatHeadImage = (DonutProgress)mChatHeadView.findViewById(R.id.donut_progress);
            chatHeadImage.setOnTouchListener(new View.OnTouchListener() {
                // These fields hold the overlay position and the pointer's screen position
                // captured at touch down, so each move is applied as a delta from that start.
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;
                private int lastAction;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = params.x;
                            initialY = params.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            lastAction = event.getAction();

                            // Returning true on down is what lets the listener receive the
                            // following move and up events.
                            return true;
                        case MotionEvent.ACTION_UP:
                            lastAction = event.getAction();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // For example, if a touch starts at raw (300, 500) with the ring at
                            // (0, 100) and moves to (340, 450), the ring goes to (40, 50); the int
                            // cast drops fractional pixels.
                            params.x = initialX + (int) (event.getRawX() - initialTouchX);
                            params.y = initialY + (int) (event.getRawY() - initialTouchY);

                            //Update the layout with new X & Y coordinate
                            mWindowManager.updateViewLayout(mChatHeadView, params);
                            lastAction = event.getAction();
                            return true;
                    }
                    // Any other action, such as a cancel, is left unhandled.
                    return false;
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command begins a separate upload with its own client and presenter. A null
        // path makes the File constructor in startUpload throw a NullPointerException.
        String videoPath = intent.getStringExtra("VIDEO_PATH");
        startUpload(videoPath, intent.getStringExtra("VIDEO_KEY"));

        // If the process is killed, the system does not recreate the service, so an interrupted
        // upload is not resumed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SERVICE_TAG","DESTROYED");
        stopSelf();
        // The overlay is only added when the window manager was set up
        if (mChatHeadView != null && mWindowManager != null) mWindowManager.removeView(mChatHeadView);
    }

    /***********************/
    /*       UPLOAD       */
    /***********************/

    /**
     * Puts the file under the key its record was saved with.
     */
    public void startUpload(String videoPath, String key){
        // Credentials come from a Cognito pool in EU_WEST_1, while the S3 client below is pointed
        // at EU_CENTRAL_1; both regions are fixed here.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                Regions.EU_WEST_1
        );

        AmazonS3 s3 = new AmazonS3Client(credentialsProvider);
        s3.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        TransferUtility transferUtility = new TransferUtility(s3, getApplication());

        // - get the path of the choosen video
        File videoFile = new File(videoPath);

        UploadVideoPresenterImpl uploadVideoPresenter = new UploadVideoPresenterImpl(this, credentialsProvider);

        // - add video to S3
        uploadVideoPresenter.saveVideo(videoFile, transferUtility, key, new OnUploadVideoListener() {
            @Override
            public void onSuccess(String key) {
                Intent uploadIntent = new Intent("KEY_UPLOAD_VIDEO_SUCCESS");
                // The uploaded key is sent under the extra name VIDEO_PATH, the same name the
                // start intent uses for the local file path.
                uploadIntent.putExtra("VIDEO_PATH", key);
                LocalBroadcastManager.getInstance(UploadService.this.getApplication()).sendBroadcast(uploadIntent);
                // Stopping the service leads to onDestroy, which removes the overlay.
                UploadService.this.stopSelf();
            }

            @Override
            public void onProgress(int percentDone) {
                // The progress broadcast is sent on every callback, whether or not the overlay
                // exists.
                Intent intent = new Intent("KEY_UPLOAD_VIDEO_PROGRESS");
                intent.putExtra("KEY_PROGRESS", percentDone);
                if(chatHeadImage != null){
                    chatHeadImage.setProgress(percentDone);

                    // The ring is hidden while one of the app's screens is in front and shown
                    // otherwise, so it only floats over other apps.
                    if(isRunningInForeground()){
                        chatHeadImage.setVisibility(View.GONE);
                    }else{
                        chatHeadImage.setVisibility(View.VISIBLE);
                    }
                }
                LocalBroadcastManager.getInstance(UploadService.this.getApplication()).sendBroadcast(intent);
            }

            @Override
            public void onFailed(Exception ex) {
                Intent failIntent = new Intent("KEY_UPLOAD_VIDEO_FAIL");
                failIntent.putExtra("KEY_FAILED", "FAILED");
                LocalBroadcastManager.getInstance(UploadService.this.getApplication()).sendBroadcast(failIntent);
                Log.d("SERVICE_TAG","DESTROYED");

                // Failure also stops the service, so a failed upload is not retried here.
                UploadService.this.stopSelf();
            }
        });
    }


    /***********************/
    /*         VIEW        */
    /***********************/

    @Override
    public void updateView(VideosModel videosModel) {

    }

    @Override
    public void error(Throwable throwable) {

    }

    protected boolean isRunningInForeground() {
        // From API 21 the running tasks are only the app's own, so the app's process importance
        // tells whether one of its screens is shown.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the first process whose name equals the package name decides the result.
                // The method returns false when the list is null or no process matches.
                if (process.processName.equals(getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
