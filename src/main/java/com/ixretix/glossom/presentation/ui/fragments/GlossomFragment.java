/*
 * Base for presenter-backed fragments, implementing the IGlossomFragment view calls. It forwards
 * resume, pause, destroy, activity results and permission results to getPresenter, but only when
 * that presenter is non-null. It also offers shortcuts for starting and finishing activities,
 * toasts, intents, default shared preferences and permission requests, all relative to the host
 * activity. On destroy it also releases any unbinder a subclass stored.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.Unbinder;

import com.google.android.exoplayer2.upstream.DataSource;

import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IGlossomFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;

/**
 * The base of the screens that have an IPresenter: it passes the lifecycle, activity results and
 * permission results on to the presenter, once the screen has made it.
 */
public abstract class GlossomFragment extends Fragment implements IGlossomFragment {

    /**
     * Filled in onAttach with the host activity. Most helpers here still call getActivity()
     * directly.
     */
    protected Activity activity;
    /**
     * Nothing here assigns it. A subclass that binds views stores its Unbinder so onDestroy can
     * release the bindings.
     */
    protected Unbinder unbinder;

    public abstract IPresenter getPresenter();

    /**
     * Asks the application for an ExoPlayer data source factory, passing null.
     */
    protected DataSource.Factory buildDataSourceFactory() {
        return GlossomApp.getApplication().buildDataSourceFactory(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each forward is guarded because a subclass may create its presenter only in
        // onCreateView, so getPresenter can still be null.
        if (getPresenter() != null) getPresenter().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) getPresenter().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) getPresenter().destroy();
        // The presenter is destroyed first, then the view bindings are cleared, after the base
        // onDestroy.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this fragment, and those passed on by
        // MainActivity.passSignInResult, reach the presenter here.
        if (getPresenter() != null) getPresenter().activityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getPresenter() != null) getPresenter().requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void startActivityForResult(Class<?> activityClass, int requestCode) {
        // Starts from the fragment, so the result returns to this fragment's onActivityResult and
        // then to the presenter.
        startActivityForResult(getIntent(activityClass), requestCode);
    }

    @Override
    public void startActivity(Class<?> activityClass) {
        startActivity(getIntent(activityClass));
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void finishActivity(int requestCode) {
        // Activity.finishActivity closes an activity that the host started with this request code.
        // It does not finish the host itself.
        getActivity().finishActivity(requestCode);
    }

    @Override
    public void finishActivity(int resultCode, Intent intent) {
        // The result is set before finish so the caller receives it.
        getActivity().setResult(resultCode, intent);
        getActivity().finish();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int stringId) {
        showMessage(getString(stringId));
    }

    @Override
    public void handleError(int errorCode) {
        // The error code is used directly as a string resource id.
        showMessage(errorCode);
    }

    @Override
    public Intent getIntent(Class<?> clazz) {
        return new Intent(getActivity(), clazz);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode) {
        // Requested through the fragment, so the answer arrives at this fragment's
        // onRequestPermissionsResult and then the presenter.
        requestPermissions(permissions, requestCode);
    }
}
