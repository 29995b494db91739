/*
 * Hands the VIDEO_PATH extra to VideoPublishFragment, which fills the window's content view.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixretix.glossom.presentation.ui.fragments.VideoPublishFragment;

/**
 * Publishes the video under VIDEO_PATH.
 */
public class PublishVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation; after a re-creation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, VideoPublishFragment.newInstance(getIntent().getStringExtra("VIDEO_PATH")))
                    .commit();
        }
    }
}
