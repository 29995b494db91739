/*
 * Exchanges a sign-in provider's token for a Cognito identity through a caching credentials
 * provider, and that identity's id then serves as the user id. Sign-ins and user-info reloads both
 * go to one background thread, so they run one at a time in the order they were submitted. Results
 * come back on the main thread, through SignInResultsHandler for a sign-in and through a Runnable
 * for a reload.
 */
package com.amazonaws.mobile.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.AWSConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the user's Cognito identity: a provider's sign-in becomes an authenticated identity whose
 * id is the user's id.
 */
public class IdentityManager {

    private final CognitoCachingCredentialsProvider credentialsProvider;
    /**
     * With a single thread, a reload submitted after a login starts only once that login's refresh
     * has finished.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so callbacks can touch views whichever thread created the manager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IdentityManager(Context context) {
        credentialsProvider = new CognitoCachingCredentialsProvider(context,
                "YOUR_IDENTITY_POOL_ID", AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    /**
     * Reads the identity id the credentials provider cached from an earlier refresh, without a
     * network call.
     */
    public String getCachedUserID() {
        return credentialsProvider.getCachedIdentityId();
    }

    /**
     * Hands the provider's token to Cognito Identity, then reports to the handler on the main
     * thread.
     */
    public void loginWithProvider(final IdentityProvider provider, final SignInResultsHandler handler) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map has a single entry, the provider's login key mapped to its current
                    // token.
                    Map<String, String> logins = new HashMap<>();
                    logins.put(provider.getCognitoLoginKey(), provider.getToken());
                    credentialsProvider.setLogins(logins);
                    // The refresh is a network exchange, which is why this runs off the main
                    // thread. Any exception thrown here, including one from a provider's token
                    // getter, goes to the catch below.
                    credentialsProvider.refresh();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(provider);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onError(provider, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads the provider's user details off the main thread, then runs onReady on it.
     */
    public void loadUserInfoAndImage(final IdentityProvider provider, final Runnable onReady) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // If the reload throws, the exception stays inside the executor and onReady is not
                // posted.
                provider.reloadUserInfo();
                mainHandler.post(onReady);
            }
        });
    }

    /**
     * The outcome of a sign-in.
     */
    public interface SignInResultsHandler {
        void onSuccess(IdentityProvider provider);

        void onCancel(IdentityProvider provider);

        void onError(IdentityProvider provider, Exception ex);
    }
}
