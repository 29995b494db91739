package com.ixretix.glossom.presentation.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers a text to the apps that can send it.
 */
public class SendUtils {

    public static void shareString(String text, String subject, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser titled with the subject is always shown, even when only one app can take plain
        // text.
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
