/*
 * Validates email sign-in input and starts a Cognito user-pool session. The constructor builds a
 * caching Cognito credentials provider for the application context in EU_WEST_1 and stores it in
 * the inherited credentialsProvider field. signIn checks, in order, that the email is present,
 * that it is well formed and that a password is given, and shows a short toast for the first check
 * that fails. When all pass, it shows a progress dialog, puts the credentials on the sign-in
 * provider and requests the session in the background, with the outcome going to the provider's
 * authentication handler.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.os.Bundle;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.presentation.presenters.base.BasePresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEmailLoginFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IEmailLoginPresenter;
import com.ixretix.glossom.util.Validation;

public class EmailLoginPresenter extends BasePresenter<IEmailLoginFragment> implements IEmailLoginPresenter {
    private static final String TAG = EmailLoginPresenter.class.getSimpleName();

    public EmailLoginPresenter(IEmailLoginFragment view, Bundle bundle) {
        super(view, bundle);

        credentialsProvider = new CognitoCachingCredentialsProvider(
                getView().getActivity().getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID",
                Regions.EU_WEST_1);
    }

    @Override
    public void signIn(String email, String password, CognitoUserPoolsSignInProvider cognitoUserPoolsSignInProvider) {
        // The pool user is fetched from the raw email before any of the checks below run.
        CognitoUser user =
                cognitoUserPoolsSignInProvider.getCognitoUserPool().getUser(email);
        if (email != null && !email.isEmpty()){
            if (!Validation.isValidEmail(email)) {
                Toast.makeText(getView().getActivity(), "Enter valid email", Toast.LENGTH_SHORT).show();
            } else {
                if (password != null && !password.isEmpty()) {
                    showProgressDialog("Sign in", "Please wait ..");
                    // The credentials are set on the provider before the background session
                    // request that uses its authentication handler.
                    cognitoUserPoolsSignInProvider.setUsername(email);
                    cognitoUserPoolsSignInProvider.setPassword(password);
                    user.getSessionInBackground(cognitoUserPoolsSignInProvider.getAuthenticationHandler());
                } else
                    Toast.makeText(getView().getActivity(), "Enter password", Toast.LENGTH_SHORT).show();
            }
        }else
            Toast.makeText(getView().getActivity(), "Enter email first", Toast.LENGTH_SHORT).show();
    }
}
