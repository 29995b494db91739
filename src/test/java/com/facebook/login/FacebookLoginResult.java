/*
 * Builds the Intent that a login result carries, so a test can hand it back in place of the login
 * activity's reply. The Intent holds an access token with public_profile and email permissions,
 * paired with a matching login request, stored under LoginFragment.RESULT_KEY.
 */
package com.facebook.login;

import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import java.util.Arrays;
import java.util.HashSet;

/** The result Facebook's login activity hands back; Facebook's servers are not here, a test delivers it. */
public final class FacebookLoginResult {
    private FacebookLoginResult() {}

    public static Intent success(String token, String facebookUserId) {
        // The same set is put on the token and on the request, so the result reads as every asked
        // permission granted.
        HashSet<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), facebookUserId,
                permissions, null, null, null, null);
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, FacebookSdk.getApplicationId(), "auth");
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}
