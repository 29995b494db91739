/*
 * Hosts profile editing: it sets the toolbar as the action bar, inflates the menu, and on first
 * creation adds an EditProfileFragment for the Parcelable user passed in the intent under USER.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.presentation.ui.fragments.EditProfileFragment;

/**
 * Edits the user under USER; the toolbar's Save is handled by the fragment.
 */
public class EditProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Makes the toolbar the action bar, so the menu inflated in onCreateOptionsMenu appears on
        // it.
        setSupportActionBar((Toolbar) findViewById(R.id.edit_profile_toolbar));
        // Skipped after recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.edit_profile_container,
                            EditProfileFragment.newInstance((UserModel) getIntent().getParcelableExtra("USER")))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        // Returning true lets the menu be shown.
        return true;
    }
}
