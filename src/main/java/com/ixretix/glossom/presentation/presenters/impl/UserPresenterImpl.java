/*
 * Loads one user's info for a screen that shows only a name and a small profile image. getUserInfo
 * runs a GetUserInfoInteractorImpl with this object as its callback. Of the UserInfoInteractor
 * callbacks, only updateView passes anything to the UserPresenter; the rest, including error, do
 * nothing.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.impl.user.GetUserInfoInteractorImpl;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.UserPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public class UserPresenterImpl implements MainPresenter, UserInfoInteractor {

    UserPresenter userPresenter;

    public UserPresenterImpl(UserPresenter userPresenter) {
        this.userPresenter = userPresenter;
    }

    public void getUserInfo(CognitoCachingCredentialsProvider credentialsProvider, String userId){
        GetUserInfoInteractorImpl userInfoInteractor = new GetUserInfoInteractorImpl(credentialsProvider, UserPresenterImpl.this, userId);
        userInfoInteractor.execute();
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
    public void updateView(UserModel userModel) {
        // A null model is ignored, and each field is pushed only when it is set, so the view gets
        // zero, one or two calls. The image used is thumbnailUrlTiny, not the thumbnailUrl that
        // the profile presenter shows.
        if(userModel != null) {
            if(userModel.username != null){
                userPresenter.userName(userModel.username);
            }
            if (userModel.thumbnailUrlTiny != null) {
                userPresenter.profileImage(userModel.thumbnailUrlTiny);
            }
        }
    }

    /**
     * These remaining callbacks exist to satisfy UserInfoInteractor; getUserInfo here starts only
     * the info interactor.
     */
    @Override
    public void publishedVideos(ArrayList<VideosModel> publishedVideos) {

    }

    @Override
    public void onFollowersRetrieved(ArrayList<FollowersModel> data) {

    }

    @Override
    public void onFollowingsRetrieved(ArrayList<FollowersModel> data) {

    }

    @Override
    public void onFollowersUpdated(boolean follow, int count) {

    }

    @Override
    public void error(Throwable t) {

    }

}
