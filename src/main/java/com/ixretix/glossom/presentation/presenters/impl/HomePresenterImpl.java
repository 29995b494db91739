/*
 * Loads the public video list, or one video by id, for the home screen and hands the result or
 * error to the HomePresenter it was built with. Each request creates a fresh
 * VideosListInteractorImpl with this object as its callback and runs it at once. Results come back
 * through updateView, and failures come back through error, which reports them as a connection
 * error. No interactor is kept in a field, and the lifecycle methods do nothing.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.models.nosql.PublicVideosDO;
import com.ixretix.glossom.domain.interactors.VideosListInteractor;
import com.ixretix.glossom.domain.interactors.impl.VideosListInteractorImpl;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public class HomePresenterImpl implements MainPresenter, VideosListInteractor {

    HomePresenter homePresenter;
    ArrayList<PublicVideosDO> videos;

    public HomePresenterImpl(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
        this.videos = new ArrayList<>();
    }

    public void getPublicVideos(CognitoCachingCredentialsProvider credentialsProvider){

        VideosListInteractorImpl videosListInteractor = new VideosListInteractorImpl(credentialsProvider, HomePresenterImpl.this);
        videosListInteractor.execute();
    }

    public void getVideoModel(CognitoCachingCredentialsProvider credentialsProvider, String videoId) {
        // This uses the same interactor class as getPublicVideos, selected by the extra videoId
        // argument. The result still arrives as a list through updateView.
        VideosListInteractorImpl videosListInteractor = new VideosListInteractorImpl(credentialsProvider, HomePresenterImpl.this, videoId);
        videosListInteractor.execute();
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
    public void updateView(ArrayList<VideosModel> data) {
        homePresenter.updateView(data);
    }

    @Override
    public void error(Throwable t) {
        homePresenter.showConnectionError(t);
    }
}
