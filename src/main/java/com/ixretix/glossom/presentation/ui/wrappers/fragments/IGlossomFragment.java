/*
 * The common contract that screen fragments expose to their callers. It covers starting activities
 * by class or intent, with or without a request code, and finishing the host activity, optionally
 * with a request code and result intent. It also covers showing messages, resolving string
 * resources, handling error codes and reaching shared preferences. Runtime permissions are
 * requested here and their result comes back through onRequestPermissionsResult with the same
 * request code.
 */
package com.ixretix.glossom.presentation.ui.wrappers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

public interface IGlossomFragment {

    void startActivityForResult(Class<?> activityClass, int requestCode);

    void startActivity(Intent intent);

    void startActivity(Class<?> activityClass);

    void finishActivity();

    void showMessage(String msg);

    void showMessage(int stringId);

    void handleError(int errorCode);

    FragmentManager getFragmentManager();

    Intent getIntent(Class<?> clazz);

    Activity getActivity();

    String getString(int resId);

    /**
     * Resolves a string resource and formats it with the given arguments.
     */
    String getString(int resId, Object... paramsString);

    void setUserVisibleHint(boolean isVisibile);

    SharedPreferences getSharedPreferences();

    void startActivityForResult(Intent intent, int requestCode);

    void finishActivity(int requestCode);

    void requestPermission(String[] permissions, int requestCode);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void finishActivity(int requestCode, Intent intent);
}
