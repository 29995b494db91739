/*
 * Keeps one client for the whole process, tied to the application context. A new client with a
 * fresh identity manager is built whenever a different application context is passed. Call
 * initializeMobileClientIfNecessary before defaultMobileClient, which returns null until then.
 */
package com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.mobile.user.IdentityManager;

/**
 * Holds the app's identity manager; the application creates it when it starts.
 */
public class AWSMobileClient {

    private static AWSMobileClient instance;

    private final Context context;
    private final IdentityManager identityManager;

    private AWSMobileClient(Context context) {
        this.context = context;
        identityManager = new IdentityManager(context);
    }

    public static void initializeMobileClientIfNecessary(Context context) {
        // The check is against the application context, not the context passed in, so any activity
        // can call this without replacing the existing client.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AWSMobileClient(context.getApplicationContext());
        }
    }

    public static AWSMobileClient defaultMobileClient() {
        return instance;
    }

    public IdentityManager getIdentityManager() {
        return identityManager;
    }
}
