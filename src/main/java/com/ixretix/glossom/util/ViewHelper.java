/*
 * Shows a dialog over the given activity with a title, a message and a single OK button that only
 * closes it.
 */
package com.ixretix.glossom.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Dialogs shown over a screen.
 */
public class ViewHelper {

    /**
     * Requires a live activity, because the builder and show() both use it as the dialog's
     * context.
     */
    public static void showDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
