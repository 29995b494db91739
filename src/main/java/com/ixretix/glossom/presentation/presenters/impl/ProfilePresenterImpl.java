/*
 * Drives the profile screen: saving the user's record, loading the user's info, videos and follow
 * lists, and following or unfollowing. Each request builds an interactor with this object as its
 * callback and runs it at once. getUserInfo starts three interactors, and their results come back
 * through separate UserInfoInteractor callbacks in whatever order they finish. Each callback
 * except error turns its result into calls on the ProfilePresenter passed in; error does not reach
 * it.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.models.nosql.UsersDO;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.impl.user.FollowUnFollowInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.FollowingFollowersInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.GetUserInfoInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.GetUserVideosInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.SaveUserInfoInteractorImpl;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.ProfilePresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public class ProfilePresenterImpl implements MainPresenter, UserInfoInteractor {

    ProfilePresenter profilePresenter;

    public ProfilePresenterImpl(ProfilePresenter profilePresenter) {
        this.profilePresenter = profilePresenter;
    }

    public void saveUserInfo(UsersDO usersDO, CognitoCachingCredentialsProvider credentialsProvider){
        SaveUserInfoInteractorImpl saveUserInfoInteractor = new SaveUserInfoInteractorImpl(usersDO, ProfilePresenterImpl.this, credentialsProvider);
        saveUserInfoInteractor.execute();
    }

    public void getUserInfo(CognitoCachingCredentialsProvider credentialsProvider, String userId){
        // The three interactors run independently, so the view must accept info, videos and follow
        // lists in any order.
        GetUserInfoInteractorImpl userInfoInteractor = new GetUserInfoInteractorImpl(credentialsProvider, ProfilePresenterImpl.this, userId);
        userInfoInteractor.execute();

        GetUserVideosInteractorImpl getUserVideosInteractor = new GetUserVideosInteractorImpl(credentialsProvider, userId, ProfilePresenterImpl.this);
        getUserVideosInteractor.execute();

        FollowingFollowersInteractorImpl followingFollowersInteractor = new FollowingFollowersInteractorImpl(credentialsProvider, ProfilePresenterImpl.this, userId);
        followingFollowersInteractor.execute();

    }

    public void followUnFollowUser(CognitoCachingCredentialsProvider credentialsProvider,String profileUserId, FollowersModel followersModel, boolean follow, int count){
        // follow and count are handed to the interactor and come back through onFollowersUpdated
        // to the view.
        FollowUnFollowInteractorImpl followUnFollowInteractor = new FollowUnFollowInteractorImpl(credentialsProvider, ProfilePresenterImpl.this, profileUserId, followersModel, follow, count);
        followUnFollowInteractor.execute();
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
        // A null model is read as the end of a save and reported as userSaved, not as a missing
        // user.
        if(userModel == null) {
            profilePresenter.userSaved();
        }
        else{
            // The whole model goes to the view first. The per-field calls then skip any null
            // field, so the view receives only the fields that have values.
            profilePresenter.onUserInfoRetrieved(userModel);

            if(userModel.username != null){
                profilePresenter.userName(userModel.username);
            }
            if(userModel.userDisplayName != null){
                profilePresenter.displayName(userModel.userDisplayName);
            }
            if(userModel.userDescription != null){
                profilePresenter.description(userModel.userDescription);
            }
            if(userModel.thumbnailUrl != null){
                profilePresenter.userImage(userModel.thumbnailUrl);

            }

        }
    }

    @Override
    public void publishedVideos(ArrayList<VideosModel> publishedVideos) {
        // Null and empty lists both end in noVideos, so the view gets exactly one of the two
        // calls.
        if(publishedVideos != null) {
            if (publishedVideos.size() > 0) {
                profilePresenter.publishedVideos(publishedVideos);

            } else {
                profilePresenter.noVideos();

            }
        }
        else {
            profilePresenter.noVideos();

        }
    }

    @Override
    public void onFollowersRetrieved(ArrayList<FollowersModel> data) {
        profilePresenter.followers(data);
    }

    @Override
    public void onFollowingsRetrieved(ArrayList<FollowersModel> data) {
        profilePresenter.following(data);
    }

    @Override
    public void onFollowersUpdated(boolean follow, int count) {
        profilePresenter.follow(follow, count);
    }

    @Override
    public void error(Throwable t) {
        // fillInStackTrace only records the current stack in the throwable; nothing is passed to
        // profilePresenter.
        t.fillInStackTrace();
    }
}
