package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixretix.glossom.R;

/**
 * The base of the video screens: their toolbar, with its title and its done text, over the
 * container the screen's fragments go in.
 */
public abstract class VideoEditActivity extends AppCompatActivity {

    /**
     * Public so the screen's fragments can set the title and the done text.
     */
    @BindView(R.id.edit_video_upload_activity_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.edit_video_upload_activity_textview_toolbar)
    public TextView toolbarTextView;
    @BindView(R.id.edit_video_upload_activity_textview_done_toolbar)
    public TextView toolbarTextViewDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_video);
        // Binding must follow setContentView, since it looks the toolbar views up in that layout;
        // subclasses can use the fields only after super.onCreate.
        ButterKnife.bind(this);
    }
}
