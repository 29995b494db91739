/*
 * Base for presenters tied to a fragment view: it keeps the view and sends navigation, messages
 * and fragment-manager lookups through it. It owns one progress dialog, created on first use and
 * reused after that. Every lifecycle hook is empty except destroy, which hides the dialog, so a
 * subclass that overrides destroy must call super.destroy() to keep that.
 */
package com.ixretix.glossom.presentation.presenters.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IGlossomFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;

/**
 * The presenter of a GlossomFragment: it reaches its screen through the view, and shows messages
 * and a progress dialog on it.
 */
public class BasePresenter<V extends IGlossomFragment> implements IPresenter {

    private final V view;
    protected CognitoCachingCredentialsProvider credentialsProvider;
    private ProgressDialog progressDialog;

    public BasePresenter(V view, Bundle bundle) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    protected FragmentManager getFragmentManager() {
        return view.getFragmentManager();
    }

    protected void showMessage(String message) {
        view.showMessage(message);
    }

    protected void finish() {
        view.finishActivity();
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        view.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            // The dialog is indeterminate and the user cannot cancel it, so hideProgressDialog has
            // to be called when the work ends.
            progressDialog = ProgressDialog.show(view.getActivity(), title, message, true, false);
        } else {
            // Later calls reuse the same dialog, updating its text and showing it again if it was
            // dismissed.
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already hidden, so it can be called
        // more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // Dismisses an open dialog so it is not left attached to an activity that is going away.
        hideProgressDialog();
    }

    @Override
    public void userVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
