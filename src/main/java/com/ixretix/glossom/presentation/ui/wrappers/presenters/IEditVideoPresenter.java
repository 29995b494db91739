/*
 * Declares the video edit actions a presenter offers (frame extraction, trimming, speed, volume
 * and quality changes, undo and done) plus callbacks that report a running job's start, progress,
 * success, failure and finish as strings.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

public interface IEditVideoPresenter extends IPresenter {

    void getImagesFromVideo(String videoFile);

    void done(String videoFile);

    void undo();

    void convertVideo(String boardSize, String uri);

    void volume(double volume,double start,String file);

    void trim(String startVideo, String endVideo, String hour, String min, String sec);

    void changeSpeed(double speed, double videoLength, String file);

    void lowQuality(String file);

    void onSuccess(String message);

    void onFailure(String message);

    void onProgress(String progress);

    void onStart();

    void onFinish();
}
