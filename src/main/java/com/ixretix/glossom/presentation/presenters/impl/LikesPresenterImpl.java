/*
 * Connects a likes screen's presenter to the data layer: getLikes starts an interactor with the
 * user's credentials and id. The interactor reports back through the LikesInteractor callbacks,
 * which are passed on unchanged to the LikesPresenter given at construction. The lifecycle hooks
 * do nothing.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.domain.interactors.LikesInteractor;
import com.ixretix.glossom.domain.interactors.impl.LikedProductInteractorImpl;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.presentation.presenters.LikesPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

/**
 * Loads the videos a user liked and hands them, or the error, to LikesPresenter.
 */
public class LikesPresenterImpl implements MainPresenter, LikesInteractor {

    LikesPresenter likesPresenter;

    public LikesPresenterImpl(LikesPresenter likesPresenter) {
        this.likesPresenter = likesPresenter;
    }

    public void getLikes(CognitoCachingCredentialsProvider credentialsProvider, String userId) {
        // Passes itself as the callback; execute hands run() to the app's thread pool, so this
        // returns before the likes are loaded.
        LikedProductInteractorImpl likesInteractor = new LikedProductInteractorImpl(credentialsProvider, LikesPresenterImpl.this, userId);
        likesInteractor.execute();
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
    public void getUserLikedVideos(ArrayList<LikedVideosModel> likedVideosModels) {
        // The list is passed on as it arrives, without a copy.
        likesPresenter.getUserLikedVideos(likedVideosModels);
    }

    @Override
    public void error(Throwable t) {
        likesPresenter.error(t);
    }
}
