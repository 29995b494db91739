/*
 * Connects EditVideoFragment's annotated fields to its inflated layout. The constructor looks up
 * each bound view id in the source view, cast to the field's type, and loads the speed labels from
 * resources. unbind then clears the view fields and drops the target, so it can run only once per
 * binding.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.utils.SeekBarWithIntervals;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class EditVideoFragment_ViewBinding<T extends EditVideoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EditVideoFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing or has another
        // type, so the layout must contain all seven views.
        target.speedSeekBar = Utils.findRequiredViewAsType(source, R.id.speed_seekbar, "field 'speedSeekBar'", SeekBarWithIntervals.class);
        target.trimSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.trim_seek_bar_layout, "field 'trimSeekBarLayout'", RelativeLayout.class);
        target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.volume_seekbar, "field 'volumeSeekbar'", SeekBar.class);
        target.txtUndo = Utils.findRequiredViewAsType(source, R.id.txt_undo, "field 'txtUndo'", TextView.class);
        target.done = Utils.findRequiredViewAsType(source, R.id.done_edit, "field 'done'", ImageView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_player_layout, "field 'videoLayout'", RelativeLayout.class);
        target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.edit_emvideo_view_preview, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
        target.intervals = source.getResources().getStringArray(R.array.seekbar_interval);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws; intervals is not cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.speedSeekBar = null;
        target.trimSeekBarLayout = null;
        target.volumeSeekbar = null;
        target.txtUndo = null;
        target.done = null;
        target.videoLayout = null;
        target.simpleExoPlayerView = null;

        this.target = null;
    }
}
