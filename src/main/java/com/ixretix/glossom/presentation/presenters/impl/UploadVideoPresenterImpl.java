/*
 * Saves videos for the upload screen. One saveVideo overload sends a file through an S3
 * TransferUtility, and the other stores a VideosModel under a name. Both build an
 * UploadVideoInteractorImpl with the credentials given at construction and this object as its
 * callback, then run it. The interactor's result and errors are forwarded unchanged to the
 * UploadVideoPresenter.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.ixretix.glossom.domain.interactors.OnUploadVideoListener;
import com.ixretix.glossom.domain.interactors.UploadVideoInteractor;
import com.ixretix.glossom.domain.interactors.impl.UploadVideoInteractorImpl;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.UploadVideoPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.io.File;

public class UploadVideoPresenterImpl implements MainPresenter, UploadVideoInteractor {

    UploadVideoPresenter uploadVideoPresenter;
    CognitoCachingCredentialsProvider credentialsProvider;

    public UploadVideoPresenterImpl(UploadVideoPresenter uploadVideoPresenter,
                                    CognitoCachingCredentialsProvider credentialsProvider) {
        this.uploadVideoPresenter = uploadVideoPresenter;
        this.credentialsProvider = credentialsProvider;
    }

    /**
     * Besides this presenter, the interactor also receives the caller's videoListener.
     */
    public void saveVideo(File file, TransferUtility transferUtility, String videoName, OnUploadVideoListener videoListener) {

        UploadVideoInteractorImpl uploadVideoInteractor = new UploadVideoInteractorImpl(credentialsProvider, UploadVideoPresenterImpl.this, file, transferUtility, videoName, videoListener);
        uploadVideoInteractor.execute();
    }

    public void saveVideo(VideosModel videosModel, String videoName) {
        // videosModel must not be null: its title is read for the log before the interactor is
        // created.
        Log.d("SAVING ..", videosModel.title);
        UploadVideoInteractorImpl uploadVideoInteractor = new UploadVideoInteractorImpl(credentialsProvider, UploadVideoPresenterImpl.this, videosModel, videoName);
        uploadVideoInteractor.execute();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void updateView(VideosModel videosModel) {
        uploadVideoPresenter.updateView(videosModel);

    }

    @Override
    public void error(Throwable t) {
        uploadVideoPresenter.error(t);
    }
}
