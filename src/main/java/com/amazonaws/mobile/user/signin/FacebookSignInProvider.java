/*
 * initializeSignInButton registers a login callback and sets the button to ask for public_profile
 * and email. handleActivityResult feeds the login screen's result back through the same
 * CallbackManager. The user's details stay null until reloadUserInfo runs a blocking Graph "me"
 * request, which is why IdentityManager calls it on its background thread. For Cognito, the
 * current Facebook access token is used under the graph.facebook.com key.
 */
package com.amazonaws.mobile.user.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amazonaws.mobile.user.IdentityManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Signs in with Facebook through the Facebook SDK; the user's details come from the Graph API when
 * it can be reached.
 */
public class FacebookSignInProvider implements SignInProvider {

    /**
     * Created by initializeSignInButton and used by handleActivityResult, so the button must be
     * set up before any result arrives.
     */
    private CallbackManager callbackManager;
    private String userName;
    private String userEmail;
    private String userGender;
    private String userImageUrl;

    @Override
    public boolean isRequestCodeOurs(int requestCode) {
        // Returns false while the SDK is not initialized, so no result is sent here before
        // Facebook is set up.
        return FacebookSdk.isInitialized() && FacebookSdk.isFacebookRequestCode(requestCode);
    }

    @Override
    public View.OnClickListener initializeSignInButton(final Activity activity, View buttonView,
                                                       final IdentityManager.SignInResultsHandler resultsHandler) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success only notifies the handler. The token is read later, from the current
                // access token, when getToken is called.
                resultsHandler.onSuccess(FacebookSignInProvider.this);
            }

            @Override
            public void onCancel() {
                resultsHandler.onCancel(FacebookSignInProvider.this);
            }

            @Override
            public void onError(FacebookException exception) {
                resultsHandler.onError(FacebookSignInProvider.this, exception);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            }
        };
        // The listener is attached here and also returned, for callers that want to trigger it
        // themselves.
        buttonView.setOnClickListener(listener);
        return listener;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getDisplayName() {
        // Both the display name and the user name are the Graph "name" field.
        return userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserEmail() {
        return userEmail;
    }

    @Override
    public String getUserGender() {
        return userGender;
    }

    @Override
    public String getUserImageUrl() {
        return userImageUrl;
    }

    @Override
    public String getToken() {
        return AccessToken.getCurrentAccessToken().getToken();
    }

    @Override
    public String getCognitoLoginKey() {
        return "graph.facebook.com";
    }

    @Override
    public void reloadUserInfo() {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,email,gender,picture");
        request.setParameters(parameters);
        // Blocks until the network call finishes. When no JSON object comes back, the values
        // loaded earlier are left as they were.
        JSONObject user = request.executeAndWait().getJSONObject();
        if (user != null) {
            // optString with a null default gives null, not an empty string, for a field that is
            // missing.
            userName = user.optString("name", null);
            userEmail = user.optString("email", null);
            userGender = user.optString("gender", null);
            JSONObject picture = user.optJSONObject("picture");
            // The image URL is nested under picture, then data, then url.
            userImageUrl = picture == null ? null : picture.optJSONObject("data").optString("url", null);
        }
    }
}
