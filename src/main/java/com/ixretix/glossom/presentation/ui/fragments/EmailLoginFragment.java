/*
 * Email and password sign-in screen, driven by the AWS mobile SignInManager. onCreateView creates
 * the presenter and registers SignInResultsHandler with the manager. It then gets the Cognito
 * user-pools provider and wires the sign-in button to presenter.signIn with that provider. The
 * manager reports the outcome to the handler, which hides the presenter's progress dialog and
 * either ends the activity with the user id or shows the error.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobile.user.IdentityProvider;
import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;
import com.amazonaws.mobile.user.signin.SignInManager;
import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.presenters.impl.EmailLoginPresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEmailLoginFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;
import com.ixretix.glossom.util.ErrorHandler;

/**
 * Signing in with email and password; once signed in, the screen returns RESULT_OK with the user's
 * id under USER_ID and keeps it as SAVE_USER_ID.
 */
public class EmailLoginFragment extends GlossomFragment implements IEmailLoginFragment {

    /**
     * Null until onCreateView runs. GlossomFragment checks getPresenter for null before passing on
     * lifecycle calls.
     */
    EmailLoginPresenter presenter;

    public static EmailLoginFragment newInstance() {
        return new EmailLoginFragment();
    }

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email_login, container, false);
        final EditText email = (EditText) rootView.findViewById(R.id.email_login_edit_txt_email);
        final EditText password = (EditText) rootView.findViewById(R.id.email_login_edit_txt_password);
        // Built before the handler is registered, because every handler callback uses the
        // presenter.
        presenter = new EmailLoginPresenter(this, savedInstanceState);
        SignInManager signInManager = SignInManager.getInstance(getActivity());
        // The handler is registered and the provider class initialized before the provider is
        // fetched. The click listener captures that provider.
        signInManager.setResultsHandler(getActivity(), new SignInResultsHandler());
        signInManager.initializeSignInButton(CognitoUserPoolsSignInProvider.class, null);
        final CognitoUserPoolsSignInProvider provider = signInManager.getCognitoUserPoolsSignInProvider();
        rootView.findViewById(R.id.email_login_button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time, so empty text is passed on as empty strings.
                presenter.signIn(email.getText().toString(), password.getText().toString(), provider);
            }
        });
        rootView.findViewById(R.id.email_login_txt_view_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the content of the activity_login_signup container, so this fragment
                // relies on being hosted in LoginSignUpActivity's layout. The back stack entry
                // lets Back return to this form.
                getFragmentManager().beginTransaction()
                        .replace(R.id.activity_login_signup, ForgotPasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
            }
        });
        return rootView;
    }

    private class SignInResultsHandler implements IdentityManager.SignInResultsHandler {
        @Override
        public void onSuccess(IdentityProvider provider) {
            presenter.hideProgressDialog();
            // The id is read from the identity manager's cache once sign-in has succeeded. It is
            // both kept in the default shared preferences and returned to the caller.
            String userId = AWSMobileClient.defaultMobileClient().getIdentityManager().getCachedUserID();
            getSharedPreferences().edit().putString("SAVE_USER_ID", userId).apply();
            finishActivity(Activity.RESULT_OK, new Intent().putExtra("USER_ID", userId));
        }

        @Override
        public void onCancel(IdentityProvider provider) {
            // Cancel only hides the dialog and keeps the screen open for another try.
            presenter.hideProgressDialog();
        }

        @Override
        public void onError(IdentityProvider provider, Exception ex) {
            presenter.hideProgressDialog();
            // ErrorHandler turns the exception into the text shown in a toast.
            showMessage(ErrorHandler.getMessage(ex));
        }
    }
}
