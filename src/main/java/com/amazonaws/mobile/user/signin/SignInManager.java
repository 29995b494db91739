/*
 * Keeps one shared set of providers and sends both button clicks and activity results to them. A
 * provider's success does not go straight to the screen: it first goes to
 * IdentityManager.loginWithProvider, which tells the screen's handler once the Cognito identity is
 * set. Cancel and error pass through unchanged. Call setResultsHandler before
 * initializeSignInButton, because the button captures the activity and handler as they stand at
 * that moment.
 */
package com.amazonaws.mobile.user.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobile.user.IdentityProvider;

/**
 * Wires the sign-in providers to a screen: a provider's sign-in becomes the user's Cognito identity
 * before the screen's results handler hears of it.
 */
public class SignInManager {

    /**
     * Shared by the whole process; dispose clears it, so the next getInstance builds new
     * providers.
     */
    private static SignInManager instance;

    private final CognitoUserPoolsSignInProvider cognitoUserPoolsSignInProvider;
    private final FacebookSignInProvider facebookSignInProvider = new FacebookSignInProvider();
    private Activity activity;
    private IdentityManager.SignInResultsHandler resultsHandler;

    private SignInManager(Context context) {
        // Uses the application context, so the provider can outlive the activity that created the
        // manager.
        cognitoUserPoolsSignInProvider = new CognitoUserPoolsSignInProvider(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. On later calls the
     * context passed in is ignored.
     */
    public static synchronized SignInManager getInstance(Context context) {
        if (instance == null) {
            instance = new SignInManager(context);
        }
        return instance;
    }

    public static synchronized void dispose() {
        instance = null;
    }

    public void setResultsHandler(Activity activity, IdentityManager.SignInResultsHandler resultsHandler) {
        this.activity = activity;
        this.resultsHandler = resultsHandler;
    }

    public CognitoUserPoolsSignInProvider getCognitoUserPoolsSignInProvider() {
        return cognitoUserPoolsSignInProvider;
    }

    public View.OnClickListener initializeSignInButton(Class<? extends SignInProvider> providerClass, View buttonView) {
        // Any class other than FacebookSignInProvider picks the user-pool provider.
        SignInProvider provider = providerClass == FacebookSignInProvider.class
                ? facebookSignInProvider : cognitoUserPoolsSignInProvider;
        // The button's results go to the handler set with it, the screen that shows the button.
        final IdentityManager.SignInResultsHandler resultsHandler = this.resultsHandler;
        return provider.initializeSignInButton(activity, buttonView, new IdentityManager.SignInResultsHandler() {
            @Override
            public void onSuccess(IdentityProvider provider) {
                // AWSMobileClient must already be initialized, since defaultMobileClient returns
                // null until then.
                AWSMobileClient.defaultMobileClient().getIdentityManager().loginWithProvider(provider, resultsHandler);
            }

            @Override
            public void onCancel(IdentityProvider provider) {
                resultsHandler.onCancel(provider);
            }

            @Override
            public void onError(IdentityProvider provider, Exception ex) {
                resultsHandler.onError(provider, ex);
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Each code is tested against both providers, Facebook first, and every provider that
        // claims the code receives the result.
        for (SignInProvider provider : new SignInProvider[]{facebookSignInProvider, cognitoUserPoolsSignInProvider}) {
            if (provider.isRequestCodeOurs(requestCode)) {
                provider.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
