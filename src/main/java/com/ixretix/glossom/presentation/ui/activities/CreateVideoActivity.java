package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.ui.fragments.VideoPreviewFragment;

/**
 * Creating a video: it opens on the preview of the clips made so far.
 */
public class CreateVideoActivity extends VideoEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored preview is kept instead of stacking another.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_layout_create_video, VideoPreviewFragment.newInstance())
                    .commit();
        }
    }
}
