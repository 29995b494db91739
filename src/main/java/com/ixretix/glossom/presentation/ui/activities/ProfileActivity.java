package com.ixretix.glossom.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixretix.glossom.presentation.ui.fragments.ProfileFragment;

/**
 * The profile of the user under USER_ID; without one, my profile, or the sign-in prompt that the
 * other screens open with "prompt".
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; a missing USER_ID passes null to the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ProfileFragment.newInstance(getIntent().getStringExtra("USER_ID")))
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results come back to the activity, not the fragment, so they are passed
        // on to the sign-in panel.
        MainActivity.passSignInResult(this, requestCode, resultCode, data);
    }
}
