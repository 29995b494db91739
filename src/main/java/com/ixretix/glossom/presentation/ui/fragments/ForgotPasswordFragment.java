/*
 * Runs a two-step password reset against a Cognito user pool on one screen. Tapping reset checks
 * the email and starts forgotPasswordInBackground. The handler's getResetCode keeps the
 * continuation it receives and swaps the email panel for the code-and-password panel. Confirming
 * fills that continuation and continues it; onSuccess then replaces this fragment with the email
 * login screen, and onFailure shows an error dialog. One progress dialog covers each request, and
 * each of the three handler callbacks hides it.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobile.AWSConfiguration;
import com.amazonaws.mobile.user.signin.SignInManager;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.utils.TrackerUtils;
import com.ixretix.glossom.util.ErrorHandler;
import com.ixretix.glossom.util.Validation;
import com.ixretix.glossom.util.ViewHelper;

import java.util.List;

public class ForgotPasswordFragment extends Fragment {

    private Activity activity;
    private String email;
    private String newPassword;
    private String code;
    private SignInManager signInManager;
    private ProgressDialog mProgressDialog;
    SharedPreferences sharedPreferences;

    private CognitoUserPool cognitoUserPool;

    private String LOG_TAG = ForgotPasswordFragment.class.getSimpleName();

    /**
     * Set only in getResetCode, and onConfirmResetClicked depends on it being set.
     */
    private ForgotPasswordContinuation forgotPasswordContinuation;

    @BindView(R.id.forgot_password_edit_txt_email)
    EditText forgotPasswordEditTextEmail;

    @BindView(R.id.forgot_password_edit_txt_new_password)
    EditText forgotPasswordEditTextNewPassword;

    @BindView(R.id.forgot_password_edit_txt_verification_code)
    EditText forgotPasswordEditTextCode;

    @BindView(R.id.forgot_password_relative_layout_confirm_reset_container)
    RelativeLayout forgotPasswordRelativeLayoutConfirmResetContainer;

    @BindView(R.id.forgot_password_relative_layout_container)
    RelativeLayout forgotPasswordRelativeLayoutContainer;

    @BindView(R.id.forgot_password_txt_view_resend_code)
    TextView forgotPasswordTextViewResendCode;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TrackerUtils.getTracker(GlossomApp.getApplication(), "Sign in Screen");

        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, rootView);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        signInManager = SignInManager.getInstance(activity);

        // The pool must exist before any reset tap, because onResetClicked reads cognitoUserPool.
        initCognito();

        forgotPasswordRelativeLayoutContainer.setVisibility(View.VISIBLE);

        return rootView;
    }

    @OnClick(R.id.forgot_password_txt_view_reset)
    public void onResetClicked() {

        email = forgotPasswordEditTextEmail.getText().toString();

        // The email must be non-empty and pass Validation.isValidEmail before any request is sent.
        if (email == null || email.isEmpty()) {

            Toast.makeText(activity, "Enter email first", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!(email == null) && Validation.isValidEmail(email)) {
            showProgressDialog("Loading", "Please wait .. ");
            CognitoUser cognitoUser = cognitoUserPool.getUser(email);

            // The outcome of this request arrives on forgotPasswordHandler, either as getResetCode
            // or as onFailure.
            cognitoUser.forgotPasswordInBackground(forgotPasswordHandler);
        } else {

            Toast.makeText(activity, "Enter valid email", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.forgot_password_txt_view_resend_code)
    public void onResendCodeClicked() {
        // Resending repeats the full reset request with whatever the email field holds now, and
        // getResetCode then replaces the stored continuation.
        this.onResetClicked();
    }

    @OnClick(R.id.forgot_password_txt_view_confirm_reset)
    public void onConfirmResetClicked() {

        code = forgotPasswordEditTextCode.getText().toString();
        newPassword = forgotPasswordEditTextNewPassword.getText().toString();

        // The checks run in order: code present, password present, then length. The first failure
        // shows one toast, and nothing is sent.
        if (code == null || code.isEmpty()) {

            Toast.makeText(activity, "Enter code", Toast.LENGTH_SHORT).show();
            return;
        }

        if (newPassword == null || newPassword.isEmpty()) {

            Toast.makeText(activity, "Enter new password", Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, a 5-character password is refused here without any request, while 6 or more
        // characters go on to the continuation.
        if(newPassword.length() < 6){

            Toast.makeText(activity, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();

        }else {

            showProgressDialog("Loading", "Please wait..");

            // Both values must be set before continueTask, which resumes the flow started in
            // onResetClicked; its result reaches forgotPasswordHandler.
            forgotPasswordContinuation.setPassword(newPassword);
            forgotPasswordContinuation.setVerificationCode(code);
            forgotPasswordContinuation.continueTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Propagate the result to all the other visible fragments.

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // A null list means there is nothing to forward the result to.
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            // Skipping this fragment keeps the call from looping back into itself, and null
            // entries and hidden fragments are skipped too.
            if (fragment != null && fragment != this && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Created with the fragment, so it already exists at the first reset tap; its callbacks use
     * this fragment's views and dialog.
     */
    private ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
        @Override
        public void onSuccess() {

            hideProgressDialog();

            Log.d(LOG_TAG, "Password change succeeded.");
            Toast.makeText(activity,activity.getString(R.string.password_change_success), Toast.LENGTH_SHORT).show();
            // addToBackStack lets Back return from the login screen to this one.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_login_signup, EmailLoginFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }

        @Override
        public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {

            hideProgressDialog();

            // Kept for onConfirmResetClicked, and each new code request overwrites it.
            ForgotPasswordFragment.this.forgotPasswordContinuation = forgotPasswordContinuation;
            Toast.makeText(activity, "Code sent successfully to your Email ", Toast.LENGTH_SHORT).show();
            forgotPasswordRelativeLayoutContainer.setVisibility(View.GONE);
            forgotPasswordRelativeLayoutConfirmResetContainer.setVisibility(View.VISIBLE);

        }


        @Override
        public void onFailure(Exception e) {

            hideProgressDialog();

            Log.e(LOG_TAG, "Password change failed.", e);
            // ErrorHandler turns the exception into the dialog's message.
            ViewHelper.showDialog(activity, activity.getString(R.string.title_activity_forgot_password), ErrorHandler.getMessage(e));
        }
    };


    public void initCognito() {

        // The region comes from AWSConfiguration, and the other arguments identify the pool and
        // the app client.
        cognitoUserPool = new CognitoUserPool(activity, "YOUR_USER_POOL_ID",
                "YOUR_APP_CLIENT_ID", "YOUR_APP_CLIENT_SECRET",
                AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    private void showProgressDialog(String title, String body) {

        // ProgressDialog.show creates and shows the dialog, and later calls reuse it, so the title
        // and body from the first call stay.
        if (mProgressDialog == null) {

            mProgressDialog = ProgressDialog.show(activity, title, body, true, false);
        }
        mProgressDialog.show();
    }

    private void hideProgressDialog() {

        // Any exception from dismissing is printed and ignored.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
