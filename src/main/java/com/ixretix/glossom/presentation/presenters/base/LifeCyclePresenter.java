package com.ixretix.glossom.presentation.presenters.base;

/**
 * The lifecycle calls a screen passes on to its presenter.
 */
public interface LifeCyclePresenter {
    void onStart();

    /**
     * Declared after onStart, but nothing here fixes the order of the calls.
     */
    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
