/*
 * Keeps its state in fields. username and password come from the setters or from the sign-up step.
 * resultsHandler is set by initializeSignInButton, which must run before any sign-in or sign-up
 * step. userSession comes from the last successful sign-in and is what getToken and the claim
 * getters read. Each sign-up step ends by going through signInAfterwards, so its result reaches
 * resultsHandler either as a sign-in outcome or as an error.
 */
package com.amazonaws.mobile.user.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amazonaws.mobile.AWSConfiguration;
import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser;

/**
 * Signs in with the Cognito user pool. The sign-up screens hand their steps in through
 * handleActivityResult: sign up, confirm the code, send the code again. After each step the user
 * is signed in, which fails with the SDK's UserNotConfirmedException until the code is confirmed.
 */
public class CognitoUserPoolsSignInProvider implements SignInProvider {

    /**
     * isRequestCodeOurs uses these three codes to claim activity results when SignInManager hands
     * them out. For example, 10653 marks a confirmation code, which handleActivityResult sends to
     * confirmSignUpInBackground.
     */
    private static final int SIGN_UP_REQUEST_CODE = 10651;
    private static final int VERIFICATION_REQUEST_CODE = 10653;
    private static final int RESEND_VERIFICATION_REQUEST_CODE = 10655;

    private final CognitoUserPool cognitoUserPool;
    /**
     * Every SDK callback in this class reports through this handler, so it must be set before the
     * first background call finishes.
     */
    private IdentityManager.SignInResultsHandler resultsHandler;
    /**
     * username and password are read by signIn and by getAuthenticationDetails. A sign-up result
     * overwrites both.
     */
    private String username;
    private String password;
    /**
     * Null until the first successful authentication; while it is null, getClaim returns null.
     */
    private CognitoUserSession userSession;

    public CognitoUserPoolsSignInProvider(Context context) {
        cognitoUserPool = new CognitoUserPool(context, "YOUR_USER_POOL_ID", "YOUR_APP_CLIENT_ID",
                "YOUR_APP_CLIENT_SECRET", AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    public CognitoUserPool getCognitoUserPool() {
        return cognitoUserPool;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns a new handler on each call. onSuccess stores the session before it notifies, so
     * getToken and the claim getters already work inside the results callback.
     */
    public AuthenticationHandler getAuthenticationHandler() {
        return new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice newDevice) {
                userSession = session;
                resultsHandler.onSuccess(CognitoUserPoolsSignInProvider.this);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                // The SDK asks for credentials at this point. The stored password is paired with
                // the user id the SDK supplies, and no validation data is added.
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, password, null));
                continuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                continuation.continueTask();
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                continuation.continueTask();
            }

            @Override
            public void onFailure(Exception exception) {
                resultsHandler.onError(CognitoUserPoolsSignInProvider.this, exception);
            }
        };
    }

    /**
     * Builds the user from the current username field, so setUsername or a sign-up result must
     * come first.
     */
    private void signIn() {
        cognitoUserPool.getUser(username).getSessionInBackground(getAuthenticationHandler());
    }

    /**
     * Shared by all three sign-up steps. Success starts a sign-in with the stored credentials;
     * failure goes straight to the results handler.
     */
    private final GenericHandler signInAfterwards = new GenericHandler() {
        @Override
        public void onSuccess() {
            signIn();
        }

        @Override
        public void onFailure(Exception exception) {
            resultsHandler.onError(CognitoUserPoolsSignInProvider.this, exception);
        }
    };

    @Override
    public boolean isRequestCodeOurs(int requestCode) {
        return requestCode == SIGN_UP_REQUEST_CODE || requestCode == VERIFICATION_REQUEST_CODE
                || requestCode == RESEND_VERIFICATION_REQUEST_CODE;
    }

    @Override
    public View.OnClickListener initializeSignInButton(Activity activity, View parentView,
                                                       IdentityManager.SignInResultsHandler resultsHandler) {
        // Attaches no listener to the view. This call only records where the results go.
        this.resultsHandler = resultsHandler;
        return null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed screen is dropped here without any handler callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SIGN_UP_REQUEST_CODE) {
            // Keeps the entered credentials in the fields, so the sign-in that follows and a later
            // resend use them.
            username = data.getStringExtra("username");
            password = data.getStringExtra("password");
            CognitoUserAttributes attributes = new CognitoUserAttributes();
            attributes.addAttribute("given_name", data.getStringExtra("given_name"));
            attributes.addAttribute("email", data.getStringExtra("email"));
            // The given_name and email attributes stored here are read back later as ID token
            // claims by getDisplayName and getUserEmail.
            cognitoUserPool.signUpInBackground(username, password, attributes, null, new SignUpHandler() {
                @Override
                public void onSuccess(CognitoUser user, boolean signUpConfirmationState,
                                      CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                    // Signs in straight away, even before confirmation.
                    signInAfterwards.onSuccess();
                }

                @Override
                public void onFailure(Exception exception) {
                    signInAfterwards.onFailure(exception);
                }
            });
        } else if (requestCode == VERIFICATION_REQUEST_CODE) {
            // The user to confirm comes from the intent, but signInAfterwards then signs in with
            // the username and password fields. A confirmation for a different user therefore
            // signs in whoever the fields hold.
            cognitoUserPool.getUser(data.getStringExtra("username"))
                    .confirmSignUpInBackground(data.getStringExtra("verification_code"), false, signInAfterwards);
        } else if (requestCode == RESEND_VERIFICATION_REQUEST_CODE) {
            // Resends the code to the user named in the username field, that is, the user last
            // signed up or set.
            cognitoUserPool.getUser(username).resendConfirmationCodeInBackground(new VerificationHandler() {
                @Override
                public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
                    signInAfterwards.onSuccess();
                }

                @Override
                public void onFailure(Exception exception) {
                    signInAfterwards.onFailure(exception);
                }
            });
        }
    }

    private String getClaim(String claim) {
        // Decodes the named claim from the ID token JWT of the current session. Before any session
        // exists it returns null rather than failing.
        return userSession == null ? null : CognitoJWTParser.getClaim(userSession.getIdToken().getJWTToken(), claim);
    }

    @Override
    public String getDisplayName() {
        return getClaim("given_name");
    }

    @Override
    public String getUserName() {
        // cognito:username is the claim in which Cognito puts the user-pool username.
        return getClaim("cognito:username");
    }

    @Override
    public String getUserEmail() {
        return getClaim("email");
    }

    @Override
    public String getUserGender() {
        // The user pool tokens give no gender or image here, so both getters return null.
        return null;
    }

    @Override
    public String getUserImageUrl() {
        return null;
    }

    @Override
    public String getToken() {
        // Needs a session. IdentityManager calls this only after onSuccess has stored one.
        return userSession.getIdToken().getJWTToken();
    }

    @Override
    public String getCognitoLoginKey() {
        // The key has the form cognito-idp.<region>.amazonaws.com/<pool id>. With EU_WEST_1 the
        // region part is eu-west-1.
        return "cognito-idp." + AWSConfiguration.AMAZON_COGNITO_REGION.getName() + ".amazonaws.com/YOUR_USER_POOL_ID";
    }

    @Override
    public void reloadUserInfo() {
    }
}
