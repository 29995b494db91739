/*
 * Starts an S3 upload of one image file with TransferUtility and reports the result to an
 * OnUploadImageListener. isProfile picks both the bucket and the object key, and the same flag
 * later picks the public URL passed to onSuccess. run() returns as soon as the transfer listener
 * is registered. The transfer callbacks call the listener directly, not through mMainThread.
 */
package com.ixretix.glossom.domain.interactors.impl;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;

import java.io.File;

public class UploadImageInteractorImpl extends AbstractInteractor {
    TransferUtility transferUtility;
    File file;
    String userId;
    OnUploadImageListener listener;
    boolean isProfile;

    public UploadImageInteractorImpl(File file,
                                     TransferUtility transferUtility,
                                     String userId,
                                     OnUploadImageListener listener,
                                     boolean isProfile) {
        this.transferUtility = transferUtility;
        this.file = file;
        this.userId = userId;
        this.listener = listener;
        this.isProfile = isProfile;
    }

    @Override
    public void run() {
        // Both keys depend only on userId, so a second upload of the same kind for the same user
        // writes to the same key and replaces the earlier image.
        String localTransferPath = "profile/thumbnails/" + userId + ".jpg";
        String localTransferPathCover =  userId + ".jpg";
        TransferObserver observer;
        if (isProfile)
            observer = transferUtility.upload("glossom-profile-thumbnail-dev", localTransferPath, file);
        else
            observer = transferUtility.upload("glossom-video-thumbnails-clientupload", localTransferPathCover, file);
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.d("UploadImage",id+"");
                // Success is judged by the completed TransferState, which is reported once.
                if (state == TransferState.COMPLETED && listener != null) {
                    // The URL repeats the bucket and key chosen in run(), so changing one without
                    // the other makes onSuccess report an address that was never uploaded to.
                    if (isProfile)
                        listener.onSuccess("http://s3-eu-central-1.amazonaws.com/glossom-profile-thumbnail-dev/profile/thumbnails/"+userId+".jpg");
                    else
                        listener.onSuccess("http://s3-eu-central-1.amazonaws.com/glossom-video-thumbnails-clientupload/"+userId+".jpg");
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // A bytesTotal of 0 gives NaN, which the int cast turns into 0.
                int percentage = (int) (bytesCurrent * 100.0 / bytesTotal);
                // Progress is only logged; the listener hears nothing until completion or error.
                // For 512 of 2048 bytes the value is 512 * 100.0 / 2048 = 25.
                Log.d("UploadImage",percentage+"");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.d("UploadImage",ex.toString());
                // The failure is passed on only when a listener was given; the log line above runs
                // either way.
                if (listener != null)
                    listener.onError(ex);
            }

        });
    }
}
