/*
 * Sign-up screen with a hidden verification panel. The sign-up, confirm and resend controls each
 * call the presenter. The SignInResultsHandler registered with SignInManager reacts to the sign-in
 * outcome. Success hands the provider and cached user id to presenter.saveUserInfo. A
 * UserNotConfirmedException reveals the verification panel instead of an error message.
 */
package com.ixretix.glossom.presentation.ui.fragments;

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
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.presenters.impl.EmailSignUpPresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEmailSignUpFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IPresenter;
import com.ixretix.glossom.util.ErrorHandler;

/**
 * Signing up with name, email and password; while the user is not confirmed, the verify part asks
 * for the code that was sent. Once signed in, the presenter saves the user and closes the screen.
 */
public class EmailSignUpFragment extends GlossomFragment implements IEmailSignUpFragment {

    /**
     * Set in onCreateView; getPresenter returns null before then.
     */
    EmailSignUpPresenter presenter;
    /**
     * Kept as a field because the results handler shows it later, outside onCreateView.
     */
    View verifyLayout;

    @Override
    public IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email_signup, container, false);
        final EditText name = (EditText) rootView.findViewById(R.id.signup_edit_txt_name);
        final EditText email = (EditText) rootView.findViewById(R.id.signup_edit_txt_email);
        final EditText password = (EditText) rootView.findViewById(R.id.signup_edit_txt_password);
        final EditText code = (EditText) rootView.findViewById(R.id.verify_edit_txt_code);
        verifyLayout = rootView.findViewById(R.id.verify_layout);
        // Created before the handler is registered, since the handler's callbacks use it.
        presenter = new EmailSignUpPresenter(this, savedInstanceState);
        SignInManager signInManager = SignInManager.getInstance(getActivity());
        signInManager.setResultsHandler(getActivity(), new SignInResultsHandler());
        signInManager.initializeSignInButton(CognitoUserPoolsSignInProvider.class, null);
        final CognitoUserPoolsSignInProvider provider = signInManager.getCognitoUserPoolsSignInProvider();
        rootView.findViewById(R.id.signup_button_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields are read at click time, together with the provider captured
                // above.
                presenter.signUp(name.getText().toString(), email.getText().toString(), password.getText().toString(), provider);
            }
        });
        rootView.findViewById(R.id.verify_button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code field sits in verifyLayout, which is only shown after an
                // unconfirmed-user error.
                presenter.confirmation(code.getText().toString());
            }
        });
        rootView.findViewById(R.id.verify_txt_view_resend_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.resendCode();
            }
        });
        return rootView;
    }

    private class SignInResultsHandler implements IdentityManager.SignInResultsHandler {
        @Override
        public void onSuccess(IdentityProvider provider) {
            // Unlike the other callbacks, success does not hide the progress dialog here. What
            // follows is left to saveUserInfo.
            presenter.saveUserInfo(provider, AWSMobileClient.defaultMobileClient().getIdentityManager().getCachedUserID());
        }

        @Override
        public void onCancel(IdentityProvider provider) {
            presenter.hideProgressDialog();
        }

        @Override
        public void onError(IdentityProvider provider, Exception ex) {
            presenter.hideProgressDialog();
            // An unconfirmed user is not shown an error message. The code panel appears so the
            // sent code can be entered or resent.
            if (ex instanceof UserNotConfirmedException) {
                verifyLayout.setVisibility(View.VISIBLE);
            } else {
                showMessage(ErrorHandler.getMessage(ex));
            }
        }
    }
}
