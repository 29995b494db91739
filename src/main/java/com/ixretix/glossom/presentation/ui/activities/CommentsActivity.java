/*
 * Hosts the comments screen for one video: it reads the video id and model from the launching
 * intent and adds a CommentsFragment for them. As a ToolbarChanges, it exposes onToolbarChanged to
 * restyle its toolbar.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.ToolbarChanges;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.ui.fragments.CommentsFragment;

/**
 * The comments of the video under VIDEO_ID and VIDEO_MODEL.
 */
public class CommentsActivity extends AppCompatActivity implements ToolbarChanges {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comments_container, CommentsFragment.newInstance(getIntent().getStringExtra("VIDEO_ID"),
                            (VideosModel) getIntent().getSerializableExtra("VIDEO_MODEL")))
                    .commit();
        }
    }

    /** With no comments the toolbar takes the empty page's background. */
    @Override
    public void onToolbarChanged() {
        findViewById(R.id.comments_toolbar).setBackgroundResource(R.drawable.background_signup);
    }
}
