package com.amazonaws.mobile.user;

/**
 * A way of signing in: the signed-in user's details, and the token Cognito Identity takes for
 * them under the provider's login key.
 */
public interface IdentityProvider {
    String getDisplayName();

    String getUserName();

    String getUserEmail();

    String getUserGender();

    String getUserImageUrl();

    /**
     * Read on IdentityManager's worker thread after the provider has reported a successful
     * sign-in.
     */
    String getToken();

    String getCognitoLoginKey();

    /** Fetches the user's details again; called off the main thread. */
    void reloadUserInfo();
}
