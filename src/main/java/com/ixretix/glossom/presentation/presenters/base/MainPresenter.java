/*
 * Presenter with lifecycle hooks inherited from LifeCyclePresenter; its nested PresenterCallBack
 * lets a view show connection errors and a loading state.
 */
package com.ixretix.glossom.presentation.presenters.base;

public interface MainPresenter extends LifeCyclePresenter {
    public interface PresenterCallBack {
        void showConnectionError(Throwable throwable);
        void showLoading(boolean loading);
    }
}
