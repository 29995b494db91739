/*
 * Five callbacks for a job's start, progress log, success, failure and finish.
 */
package com.ixretix.glossom.presentation.helpers;

public interface IFFmpegHelper {

    void onSuccess(String videoLocation);

    void onProgress(String log);

    void onStart();

    void onFailure(String locationReceived);

     void onFinish();

}
