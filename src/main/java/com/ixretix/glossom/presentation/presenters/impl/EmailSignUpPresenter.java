/*
 * Drives email sign-up through Cognito user pools in steps that share the fields captured by
 * signUp. signUp validates name, email and password, then asks EmailSignUpInteractorImpl to
 * register. The answer arrives in getUser: a null user passes the details to the sign-in provider
 * as a sign-up result, while an existing user ends with a message. confirmation and resendCode
 * reuse the stored user name and provider, so signUp must have got that far first. saveUserInfo
 * builds a UsersDO from the signed-in identity, stores the login token map, saves the record and
 * returns the user id to the calling activity.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.user.IdentityProvider;
import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.interactors.InteractorCallBack;
import com.ixretix.glossom.domain.interactors.impl.EmailSignUpInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.user.SaveUserInfoInteractorImpl;
import com.ixretix.glossom.presentation.presenters.base.BasePresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEmailSignUpFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IEmailSignUpPresenter;
import com.ixretix.glossom.util.Validation;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EmailSignUpPresenter extends BasePresenter<IEmailSignUpFragment> implements IEmailSignUpPresenter {
    private static final String TAG = EmailSignUpPresenter.class.getSimpleName();
    /**
     * Set by signUp and reused by getUser, confirmation and resendCode; it stays null until signUp
     * passes validation.
     */
    CognitoUserPoolsSignInProvider cognitoUserPoolsSignInProvider;
    EmailSignUpInteractorImpl emailSignUpInteractorImpl;
    /**
     * Kept from the validated signUp call and used later to build the sign-up and verification
     * intents.
     */
    String userName,email,password;
    SharedPreferences sharedPreferences;
    /**
     * Request codes passed to handleActivityResult so the provider knows which step the intent
     * answers.
     */
    public static final int SIGN_UP_REQUEST_CODE = 10651;
    private static final int REQUEST_CODE_START = 10608;
    private static final int VERIFICATION_REQUEST_CODE = 10653;
    private static final int RESEND_VERIFICATION_REQUEST_CODE = 10655;

    public EmailSignUpPresenter(IEmailSignUpFragment view, Bundle bundle) {
        super(view, bundle);
        credentialsProvider = new CognitoCachingCredentialsProvider(
                getView().getActivity().getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID",
                Regions.EU_WEST_1);
        // getUser is an instance field initializer, which runs before this constructor body, so it
        // is already set when passed here.
        emailSignUpInteractorImpl = new EmailSignUpInteractorImpl(credentialsProvider,getUser);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getView().getActivity());
    }

    @Override
    public void signUp(String userName, String email, String password, CognitoUserPoolsSignInProvider cognitoUserPoolsSignInProvider) {
        // The checks run in order and only the first failure is shown, e.g. an empty username is
        // reported even if the email is also invalid.
        if (Validation.isEmptyOrNull(userName)){
            showMessage("Please enter your username");
        }else if (Validation.isEmptyOrNull(email)){
            showMessage("Please enter your email");
        }else if (!Validation.isValidEmail(email)) {
            showMessage("Please enter a valid email");
        }else if (Validation.isEmptyOrNull(password)){
            showMessage("Please enter your password");
        }else{
            showProgressDialog("Loading", "Please wait ..");
            // These are stored only after validation passes, since the callback and later steps
            // read them.
            this.cognitoUserPoolsSignInProvider = cognitoUserPoolsSignInProvider;
            this.userName = userName;
            this.email = email;
            this.password = password;
            emailSignUpInteractorImpl.register(userName,email,password);
        }
    }
    InteractorCallBack<UsersDO> getUser = new InteractorCallBack<UsersDO>() {
        @Override
        public void success(UsersDO usersDO) {
            if (usersDO == null) {
                Intent credentialsIntent = new Intent();
                // The Cognito username is "@" plus the name with spaces removed, e.g. "my name"
                // becomes "@myname", while given_name keeps the original.
                credentialsIntent.putExtra("username", "@"+userName.replaceAll(" " , ""));
                credentialsIntent.putExtra("password", password);
                credentialsIntent.putExtra("given_name", userName);
                credentialsIntent.putExtra("email", email);
                credentialsIntent.putExtra("phone_number","");
                cognitoUserPoolsSignInProvider.handleActivityResult(
                        SIGN_UP_REQUEST_CODE, Activity.RESULT_OK, credentialsIntent);
            }else{
                // Only this branch and error hide the progress dialog; on the sign-up path it
                // stays up while the provider handles the result.
                hideProgressDialog();
                showMessage("This email already registered");
            }
        }
        @Override
        public void error(Throwable t) {
            // A failed lookup ends the sign-up with its message, as a failed save does.
            hideProgressDialog();
            showMessage(t.getMessage());
        }
    };

    @Override
    public void confirmation(String verificationCode) {
        showProgressDialog("Loading", "Please wait ..");
        Intent returnPerameters = new Intent();
        // This must build the same "@"-prefixed, space-free username as sign-up so the code
        // applies to that account, which requires signUp to have stored userName.
        returnPerameters.putExtra("username", "@" + userName.replaceAll(" " , ""));
        returnPerameters.putExtra("verification_code", verificationCode);
        cognitoUserPoolsSignInProvider.handleActivityResult(
                VERIFICATION_REQUEST_CODE,
                Activity.RESULT_OK,
                returnPerameters);
    }

    @Override
    public void resendCode() {
        showProgressDialog("Loading", "Please wait ..");
        // No intent is passed; the request code alone selects the resend step.
        cognitoUserPoolsSignInProvider.handleActivityResult(
                RESEND_VERIFICATION_REQUEST_CODE,
                Activity.RESULT_OK, null);
    }

    @Override
    public void saveUserInfo(IdentityProvider provider, String userId) {
        UsersDO usersDO =new UsersDO();
        // Both the regular and the tiny thumbnail take the provider's image URL.
        usersDO.setUserId(userId);
        usersDO.setEmail(provider.getUserEmail());
        usersDO.setThumbnailUrl(provider.getUserImageUrl());
        usersDO.setThumbnailUrlTiny(provider.getUserImageUrl());
        usersDO.setUserDescription(getView().getString(R.string.profile_description));
        usersDO.setUserDisplayName(provider.getDisplayName());
        usersDO.setUsername(provider.getUserName());
        usersDO.setIsVIP(false);
        usersDO.setPlatform(getView().getString(R.string.platform));
        //Login Credentials
        Map<String, String> logins = new HashMap<>();
        // Maps the user pool login key to the provider's token for the credentials provider; the
        // same map is also saved as JSON under LOGIN_CREDENTIAL in default preferences.
        logins.put("cognito-idp.eu-west-1.amazonaws.com/YOUR_USER_POOL_ID",provider.getToken());
        credentialsProvider.setLogins(logins);
        Gson gson = new Gson();
        String loginString =gson.toJson(logins);
        sharedPreferences.edit().putString("LOGIN_CREDENTIAL",loginString).apply();
        SaveUserInfoInteractorImpl saveUserInfoInteractor =new SaveUserInfoInteractorImpl(usersDO,
                credentialsProvider,new InteractorCallBack<UsersDO>() {
            @Override
            public void success(UsersDO usersDO) {
                Intent intent =new Intent();
                SharedPreferences.Editor editor =sharedPreferences.edit();
                // The saved id is stored under SAVE_USER_ID and returned to the calling activity
                // as USER_ID with RESULT_OK before finish().
                editor.putString("SAVE_USER_ID",usersDO.getUserId());
                editor.apply();
                intent.putExtra("USER_ID",usersDO.getUserId());
                getView().getActivity().setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void error(Throwable t) {
                // A failed save only shows its message and leaves the activity result unset.
                showMessage(t.getMessage());
            }
        });
        saveUserInfoInteractor.execute();
    }
}
