/*
 * Opens HomeFragment in one of two ways. If a VIDEO_MODEL list came in the intent, the fragment is
 * added at once. Otherwise the activity acts as a HomePresenter view: HomePresenterImpl loads the
 * model for VIDEO_ID and calls back updateView on success or showConnectionError on failure.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.HomePresenter;
import com.ixretix.glossom.presentation.presenters.impl.HomePresenterImpl;
import com.ixretix.glossom.presentation.ui.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays videos in a pager: the list under VIDEO_MODEL from KEY_VIDEO_POSITION on, or the one
 * video whose id is under VIDEO_ID, once it is loaded.
 */
public class VideoActivity extends AppCompatActivity implements HomePresenter {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation nothing is reloaded or added. The fragment manager restores the fragment
        // that was there.
        if (savedInstanceState != null) {
            return;
        }
        List<VideosModel> videos = (List<VideosModel>) getIntent().getSerializableExtra("VIDEO_MODEL");
        if (videos != null) {
            // A missing KEY_VIDEO_POSITION starts at the first video, index 0.
            showVideos(videos, getIntent().getIntExtra("KEY_VIDEO_POSITION", 0));
        } else {
            // Cognito credentials for the EU_WEST_1 region are built only on this path, because
            // only the presenter's lookup needs them.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    getApplicationContext(), "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.EU_WEST_1);
            new HomePresenterImpl(this).getVideoModel(credentialsProvider, getIntent().getStringExtra("VIDEO_ID"));
        }
    }

    /**
     * commitAllowingStateLoss does not throw when the state is already saved. A loaded result
     * arriving after onSaveInstanceState still adds the fragment.
     */
    private void showVideos(List<VideosModel> videos, int position) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(videos, position))
                .commitAllowingStateLoss();
    }

    @Override
    public void updateView(ArrayList<VideosModel> videosModels) {
        // A loaded result always starts at position 0 of the returned list.
        showVideos(videosModels, 0);
    }

    @Override
    public void showConnectionError(Throwable throwable) {
        // Any failure, whatever the throwable, shows the same toast and closes the screen.
        Toast.makeText(this, "Video not found", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showLoading(boolean loading) {
    }
}
