package com.ixretix.glossom.presentation.utils;

import android.util.Log;

import com.ixretix.glossom.GlossomApp;

/**
 * Records the screens shown and the events fired in the app's log.
 */
public class TrackerUtils {

    private static final String TAG = "Tracker";

    /**
     * The screen name is written at info level under the Tracker tag, and nothing is kept beyond
     * the log.
     */
    public static void getTracker(GlossomApp application, String screenName) {
        Log.i(TAG, "screen: " + screenName);
    }

    public static void eventTracker(GlossomApp application, String eventName) {
        Log.i(TAG, "event: " + eventName);
    }
}
