/*
 * Picks one email auth form for the activity_login_signup container. The result is handed back by
 * the fragment itself.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.ui.fragments.EmailLoginFragment;
import com.ixretix.glossom.presentation.ui.fragments.EmailSignUpFragment;

/**
 * Signing in (IS_LOGIN) or signing up by email; it returns RESULT_OK with USER_ID once signed in.
 */
public class LoginSignUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_login_signup, getIntent().getBooleanExtra("IS_LOGIN", true)
                            ? EmailLoginFragment.newInstance() : new EmailSignUpFragment())
                    .commit();
        }
    }
}
