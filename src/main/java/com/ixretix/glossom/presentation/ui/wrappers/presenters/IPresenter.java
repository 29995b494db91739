/*
 * Base contract that every presenter interface here extends, declaring lifecycle methods,
 * forwarded activity, permission and saved-state results, visibility changes, and calls to show or
 * hide a progress dialog.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface IPresenter {

    void activityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void start();

    void stop();

    void resume();

    void pause();

    void destroy();

    void userVisibleHint(boolean isVisibleToUser);

    void showProgressDialog(String title, String message);

    void hideProgressDialog();

    void requestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                  @NonNull int[] grantResults);
}
