/*
 * Hosts LikesFragment directly in the window's content view. It casts the serializable
 * "USER_LIKES" extra to a list of LikedVideosModel and hands it over.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.presentation.ui.fragments.LikesFragment;

import java.util.ArrayList;

/**
 * The liked videos under USER_LIKES.
 */
public class LikesActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on re-creation so the restored fragment is not duplicated. The cast is
        // unchecked: a missing extra arrives as null, and an extra of another type fails with
        // ClassCastException.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LikesFragment.newInstance(
                            (ArrayList<LikedVideosModel>) getIntent().getSerializableExtra("USER_LIKES")))
                    .commit();
        }
    }
}
