/*
 * Declares capturing or picking videos and merging an array of files, with callbacks that report
 * the merge job's progress and outcome.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

public interface IMergeVideosPresenter extends IPresenter {

    void captureVideo();

    void selectVideo();

    void mergeVideos(String[] file);

    void onSuccess(String message);

    void onFailure(String message);

    void onProgress(String progress);

    void onStart();

    void onFinish();
}
