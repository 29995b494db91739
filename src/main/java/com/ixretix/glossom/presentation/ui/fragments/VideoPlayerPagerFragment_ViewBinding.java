/*
 * Connects the fields of a VideoPlayerPagerFragment to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by resource ID in the given source view and
 * writes it straight into the target's fields, so those fields cannot be private. unbind clears
 * the same eighteen fields and then drops the target reference. Construction must come before
 * unbind, and unbind may run only once for each instance.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.utils.CustomSeekBar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The generic bound lets a subclass of the fragment be passed in and have its inherited fields
 * bound through T.
 */
public class VideoPlayerPagerFragment_ViewBinding<T extends VideoPlayerPagerFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs and is null afterwards, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread. Each required lookup throws if the ID is absent from source, or
   * if a typed lookup finds a view of another class. The quoted field description goes into the
   * error message.
   */
  @UiThread
  public VideoPlayerPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'frameLayout'", AspectRatioFrameLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    // The shutter is bound as a plain View, so no class check is made for it.
    target.shutter = Utils.findRequiredView(source, R.id.shutter, "field 'shutter'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CustomSeekBar.class);
    // The play button field is bound to the video_controls ID, not to an ID named after the
    // button.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.video_controls, "field 'playButton'", ImageButton.class);
    target.dimLayout = Utils.findRequiredViewAsType(source, R.id.dim_layout, "field 'dimLayout'", FrameLayout.class);
    target.videoLayoutRoot = Utils.findRequiredViewAsType(source, R.id.video_layout_root, "field 'videoLayoutRoot'", RelativeLayout.class);
    target.videoImgShare = Utils.findRequiredViewAsType(source, R.id.video_img_share, "field 'videoImgShare'", ImageButton.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.video_img_report, "field 'report'", ImageButton.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.video_img_profile_picture, "field 'profilePicture'", CircleImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.video_img_comments, "field 'comment'", ImageButton.class);
    target.videoLayoutDetails = Utils.findRequiredViewAsType(source, R.id.video_layout_video_details, "field 'videoLayoutDetails'", RelativeLayout.class);
    target.videoImgLike = Utils.findRequiredViewAsType(source, R.id.video_img_like, "field 'videoImgLike'", ImageButton.class);
    target.videoTxtNoOfLikes = Utils.findRequiredViewAsType(source, R.id.video_txt_no_of_likes, "field 'videoTxtNoOfLikes'", TextView.class);
    target.videoTxtName = Utils.findRequiredViewAsType(source, R.id.video_txt_name, "field 'videoTxtName'", TextView.class);
    target.videoTxtDescription = Utils.findRequiredViewAsType(source, R.id.video_txt_description, "field 'videoTxtDescription'", TextView.class);
    target.videoTxtViews = Utils.findRequiredViewAsType(source, R.id.video_txt_views, "field 'videoTxtViews'", TextView.class);
    target.videoTxtUsername = Utils.findRequiredViewAsType(source, R.id.video_txt_username, "field 'videoTxtUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the old view hierarchy be collected while the fragment object itself
    // lives on.
    target.frameLayout = null;
    target.surfaceView = null;
    target.shutter = null;
    target.seekBar = null;
    target.playButton = null;
    target.dimLayout = null;
    target.videoLayoutRoot = null;
    target.videoImgShare = null;
    target.report = null;
    target.profilePicture = null;
    target.comment = null;
    target.videoLayoutDetails = null;
    target.videoImgLike = null;
    target.videoTxtNoOfLikes = null;
    target.videoTxtName = null;
    target.videoTxtDescription = null;
    target.videoTxtViews = null;
    target.videoTxtUsername = null;

    // The reference is cleared last, so a null target means every field above has already been
    // cleared.
    this.target = null;
  }
}
