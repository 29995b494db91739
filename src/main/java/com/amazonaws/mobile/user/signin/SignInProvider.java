package com.amazonaws.mobile.user.signin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobile.user.IdentityProvider;

/**
 * Sign-in provider is responsible for registering a button sign-in listener, and returning
 * the user identity from sign-in results.
 */
public interface SignInProvider extends IdentityProvider {
    /**
     * Is this request code used by the identity provider?
     * @param requestCode a request code.
     * @return true if the request code was one used by the identity provider.
     */
    boolean isRequestCodeOurs(int requestCode);

    /**
     * Initalize the appropriate sign-in button in the specified parent view.
     * @param parentView parent view for the sign-in button.
     * @return the listener for the sign-in button.
     */
    View.OnClickListener initializeSignInButton(Activity activity, View parentView, IdentityManager.SignInResultsHandler resultsHandler);

    /**
     * Handle the activity result from the sign-in provider.
     * @param requestCode the code associated with an activity sent to this provider
     * @param resultCode the results from the activity
     * @param data data packaged with the activity results
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
