/*
 * Exercises LoginSignUpActivity's email sign-up, code confirmation, sign-in and password reset,
 * plus the Facebook path started from ProfileActivity, against Backend. The helpers build on one
 * another. open starts the activity in login or sign-up mode, type and signUp fill fields and
 * press the button, signUpAndConfirm adds the code step and returns the USER_ID result, and signIn
 * opens a fresh login activity for each attempt. Results are read from toasts, dialogs, the
 * activity result and the records in Backend. Steps that finish later are awaited with Wait.until.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.amazonaws.models.nosql.UsersDO;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.presentation.ui.activities.LoginSignUpActivity;
import com.ixretix.glossom.presentation.ui.activities.ProfileActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.FacebookLoginResult;
import android.preference.PreferenceManager;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with an empty backend, so the Users scans count only what that test
        // created.
        Backend.reset();
    }

    /**
     * IS_LOGIN true opens the screen with the email_login fields, and false opens the one with the
     * signup fields, as the tests use them.
     */
    static LoginSignUpActivity open(boolean login) {
        return Robolectric.buildActivity(LoginSignUpActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginSignUpActivity.class).putExtra("IS_LOGIN", login)).setup().get();
    }

    /**
     * The id must name an EditText on the screen currently shown, or the cast or lookup fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * All three fields are overwritten on each call, so repeated calls in one activity never keep
     * earlier input. The click triggers validation.
     */
    static void signUp(Activity activity, String name, String email, String password) {
        type(activity, R.id.signup_edit_txt_name, name);
        type(activity, R.id.signup_edit_txt_email, email);
        type(activity, R.id.signup_edit_txt_password, password);
        activity.findViewById(R.id.signup_button_sign_up).performClick();
    }

    /** Signs up Jo Ann and confirms her code: she ends signed in with a Users record. */
    static String signUpAndConfirm(LoginSignUpActivity activity) throws Exception {
        signUp(activity, "Jo Ann", "jo@example.com", "secret1");
        // The verify layout appearing marks the end of the sign-up request.
        Wait.until(() -> activity.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE);
        // The confirmation code is taken from Backend under the username the app derives from the
        // display name; the first test checks it is "@JoAnn".
        type(activity, R.id.verify_edit_txt_code, Backend.lastCode("@JoAnn"));
        activity.findViewById(R.id.verify_button_confirm).performClick();
        Wait.until(activity::isFinishing);
        // Confirming finishes the activity, and its result intent carries the new user's id.
        return shadowOf(activity).getResultIntent().getStringExtra("USER_ID");
    }

    @Test
    public void signUpWithItsCodeSavesTheUserAndReturnsTheirId() throws Exception {
        LoginSignUpActivity activity = open(false);
        String userId = signUpAndConfirm(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UsersDO user = Backend.mapper().load(UsersDO.class, userId);
        assertEquals("jo@example.com", user.getEmail());
        assertEquals("@JoAnn", user.getUsername());
        assertEquals("Jo Ann", user.getUserDisplayName());
    }

    @Test
    public void signUpRefusesAnEmptyFieldABadEmailAndATakenEmail() throws Exception {
        UsersDO taken = Backend.user("taken", "@taken");
        taken.setEmail("taken@example.com");
        Backend.mapper().save(taken);
        LoginSignUpActivity activity = open(false);
        // Each local check shows its toast right away. They are tried in order: empty name, empty
        // email, malformed email, empty password. Each call refills all fields, so only one field
        // is bad at a time.
        signUp(activity, "", "jo@example.com", "secret1");
        assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());
        signUp(activity, "Jo", "", "secret1");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        signUp(activity, "Jo", "not-an-email", "secret1");
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        signUp(activity, "Jo", "jo@example.com", "");
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        signUp(activity, "Jo", "taken@example.com", "secret1");
        // The taken-email check waits for a backend lookup, so its toast is awaited rather than
        // read at once.
        Wait.until(() -> "This email already registered".equals(ShadowToast.getTextOfLatestToast()));

        // the lookup itself fails: the dialog closes and its message shows
        Backend.dynamo().deleteTable("meandmore-mobilehub-1072031080-Users");
        signUp(activity, "Jo", "new@example.com", "secret1");
        // The loading dialog this sign-up opened is captured first, so the wait watches that
        // dialog and not a later one.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ResourceNotFoundException"));
    }

    /**
     * A new activity for each attempt leaves failed attempts unfinished, so the test can check
     * them at the end.
     */
    static LoginSignUpActivity signIn(String email, String password) {
        LoginSignUpActivity activity = open(true);
        type(activity, R.id.email_login_edit_txt_email, email);
        type(activity, R.id.email_login_edit_txt_password, password);
        activity.findViewById(R.id.email_login_button_sign_in).performClick();
        return activity;
    }

    @Test
    public void signInReturnsTheUsersIdAndRefusesAWrongPasswordOrAnUnknownUser() throws Exception {
        String userId = signUpAndConfirm(open(false));
        LoginSignUpActivity wrong = signIn("jo@example.com", "wrong");
        Wait.until(() -> "Incorrect username or password.".equals(ShadowToast.getTextOfLatestToast()));
        LoginSignUpActivity unknown = signIn("nobody@example.com", "secret1");
        Wait.until(() -> "Email not found".equals(ShadowToast.getTextOfLatestToast()));
        LoginSignUpActivity right = signIn("jo@example.com", "secret1");
        Wait.until(right::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertEquals(userId, shadowOf(right).getResultIntent().getStringExtra("USER_ID"));
        // Failed attempts must not finish their activities.
        assertTrue(!wrong.isFinishing() && !unknown.isFinishing());
    }

    @Test
    public void aResetCodeChangesThePasswordAndAWrongCodeIsRefused() throws Exception {
        signUpAndConfirm(open(false));
        LoginSignUpActivity activity = open(true);
        activity.findViewById(R.id.email_login_txt_view_forgot_password).performClick();
        // The forgot-password click swaps fragments, and idling runs that transaction before its
        // fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.forgot_password_edit_txt_email, "jo@example.com");
        activity.findViewById(R.id.forgot_password_txt_view_reset).performClick();
        View confirm = activity.findViewById(R.id.forgot_password_relative_layout_confirm_reset_container);
        // The confirm container appears once the reset code has been requested.
        Wait.until(() -> confirm.getVisibility() == View.VISIBLE);

        // A code other than the issued one must be refused, with an alert dialog showing the
        // message.
        type(activity, R.id.forgot_password_edit_txt_verification_code, "000000");
        type(activity, R.id.forgot_password_edit_txt_new_password, "newsecret");
        activity.findViewById(R.id.forgot_password_txt_view_confirm_reset).performClick();
        // Checks for null and isShowing first, because no dialog may exist yet while the request
        // is still pending.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ShadowAlertDialog) shadowOf(ShadowDialog.getLatestDialog())).getMessage().toString()
                .equals("Invalid verification code provided, please try again."));

        // With the issued code, the success toast appears and the screen returns to
        // EmailLoginFragment.
        type(activity, R.id.forgot_password_edit_txt_verification_code, Backend.lastCode("@JoAnn"));
        activity.findViewById(R.id.forgot_password_txt_view_confirm_reset).performClick();
        Wait.until(() -> activity.getString(R.string.password_change_success).equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.activity_login_signup) instanceof EmailLoginFragment);

        // After the reset the old password is refused and the new one is accepted.
        LoginSignUpActivity old = signIn("jo@example.com", "secret1");
        Wait.until(() -> "Incorrect username or password.".equals(ShadowToast.getTextOfLatestToast()));
        LoginSignUpActivity renewed = signIn("jo@example.com", "newsecret");
        Wait.until(renewed::isFinishing);
        assertTrue(!old.isFinishing());
    }

    @Test
    public void afterBackingOutOfEmailSignInTheFacebookResultSavesTheUserAndLoadsTheirProfile() throws Exception {
        // no Google Play services here: the Facebook SDK's advertising id service can't be bound
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The prompt extra opens ProfileActivity with its sign-in panel shown.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("prompt", true)).setup().get();
        ProfileFragment panel = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        panel.emailLoginButton.performClick();
        // The email login activity is created and then destroyed without setting a result, so
        // ProfileActivity gets no reply from it, as when the user backs out.
        Robolectric.buildActivity(LoginSignUpActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent)
                .setup().pause().stop().destroy();
        panel.loginButton.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // The Facebook login result goes back through the for-result request ProfileActivity made.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginResult.success("fb-token", "fb-user"));
        // Saving the Users record and showing the profile happen later, so the wait needs both.
        Wait.until(() -> Backend.scan(UsersDO.class).size() == 1 && panel.profileView.getVisibility() == View.VISIBLE);
        UsersDO user = Backend.scan(UsersDO.class).get(0);
        assertNotNull(user.getUserId());
        // The new user's id is also stored in default SharedPreferences under SAVE_USER_ID.
        assertEquals(user.getUserId(), PreferenceManager.getDefaultSharedPreferences(activity).getString("SAVE_USER_ID", null));
        assertEquals(activity.getString(R.string.platform), user.getPlatform());
    }
}
