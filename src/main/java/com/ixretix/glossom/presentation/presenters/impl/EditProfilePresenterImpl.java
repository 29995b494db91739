/*
 * Runs edit-profile work on interactors and relays their results to an EditProfilePresenter view.
 * Each call to getUserInfo, saveUserInfo or saveImage builds a fresh interactor with the shared
 * Cognito credentials provider and executes it at once. The first two pass this object as the
 * callback, so their results come back through updateView and error, while the image upload
 * reports to the listener the caller supplies. The lifecycle hooks are empty, so nothing is held
 * between calls beyond the view and the credentials provider.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.models.nosql.UsersDO;
import com.ixretix.glossom.domain.interactors.EditProfileInteractor;
import com.ixretix.glossom.domain.interactors.impl.OnUploadImageListener;
import com.ixretix.glossom.domain.interactors.impl.UploadImageInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.GetUserInfoInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.SaveUserInfoInteractorImpl;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.presentation.presenters.EditProfilePresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.io.File;

public class EditProfilePresenterImpl implements MainPresenter,EditProfileInteractor {
    EditProfilePresenter editProfilePresenter;
    CognitoCachingCredentialsProvider credentialsProvider;
    public EditProfilePresenterImpl(EditProfilePresenter editProfilePresenter, CognitoCachingCredentialsProvider credentialsProvider){
        this.editProfilePresenter = editProfilePresenter;
        this.credentialsProvider = credentialsProvider;
    }

    public void getUserInfo(String userName) {
        // Passes this, which implements EditProfileInteractor, so the loaded user returns through
        // updateView and a failure through error.
        GetUserInfoInteractorImpl getUserInfoInteractor = new GetUserInfoInteractorImpl(credentialsProvider,this,userName);
        getUserInfoInteractor.execute();
    }

    public void saveUserInfo(UsersDO usersDO) {
        SaveUserInfoInteractorImpl saveUserInfoInteractor = new SaveUserInfoInteractorImpl(usersDO, this, credentialsProvider);
        Log.d("PRESENTER","AHOO");
        saveUserInfoInteractor.execute();
    }

    /**
     * The upload result goes to the supplied listener rather than to this presenter, and isProfile
     * is handed to the interactor unchanged.
     */
    public void saveImage(File mediaFile, TransferUtility transferUtility, String userId, OnUploadImageListener listener, boolean isProfile) {
        UploadImageInteractorImpl uploadImageInteractor=
                new UploadImageInteractorImpl(mediaFile, transferUtility,userId, listener, isProfile);

        uploadImageInteractor.execute();
    }

    /**
     * All lifecycle hooks are no-ops, since the presenter sets up no resources that would need
     * starting or releasing.
     */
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
        // Forwards the interactor's result unchanged; because error also calls updateView with
        // null, the view must accept a null model.
        editProfilePresenter.updateView(userModel);
    }

    /**
     * A failed load or save reaches the view as no user.
     */
    @Override
    public void error(Throwable throwable) {
        editProfilePresenter.updateView(null);
    }
}
