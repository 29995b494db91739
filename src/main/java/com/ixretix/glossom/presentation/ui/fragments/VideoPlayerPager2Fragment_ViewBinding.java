/*
 * Attaches the video player page's widgets to a VideoPlayerPager2Fragment and detaches them again.
 * The constructor resolves eighteen views by resource id from the inflated source, checks the
 * widget class for each typed field, and writes them into the target. unbind nulls the same
 * eighteen fields and then forgets the target. The expected order is one construction followed by
 * at most one unbind.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.utils.CustomSeekBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoPlayerPager2Fragment_ViewBinding<T extends VideoPlayerPager2Fragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value signals that the bindings are gone.
   */
  protected T target;

  /**
   * Must run on the UI thread with a source view that contains every id below. A missing id, or a
   * view that does not match the requested class, raises an exception quoting the field
   * description.
   */
  @UiThread
  public VideoPlayerPager2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // The player surface comes from the ExoPlayer UI library, so this id must name a
    // SimpleExoPlayerView in the layout.
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_play_activity_video_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    // shutter is fetched without a class check, so any View type is accepted for this id.
    target.shutter = Utils.findRequiredView(source, R.id.shutter, "field 'shutter'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", CustomSeekBar.class);
    // playButton is taken from the video_controls id rather than a play-specific one, and the view
    // there must be an ImageButton.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.video_controls, "field 'playButton'", ImageButton.class);
    target.dimLayout = Utils.findRequiredViewAsType(source, R.id.dim_layout, "field 'dimLayout'", FrameLayout.class);
    target.videoLayoutRoot = Utils.findRequiredViewAsType(source, R.id.video_layout_root, "field 'videoLayoutRoot'", RelativeLayout.class);
    target.videoImgShare = Utils.findRequiredViewAsType(source, R.id.video_img_share, "field 'videoImgShare'", ImageButton.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.video_img_report, "field 'report'", ImageButton.class);
    // The profile picture view must be a CircleImageView from the circleimageview library.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.video_img_profile_picture, "field 'profilePicture'", CircleImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.video_img_comments, "field 'comment'", ImageButton.class);
    target.videoLayoutDetails = Utils.findRequiredViewAsType(source, R.id.video_layout_video_details, "field 'videoLayoutDetails'", RelativeLayout.class);
    target.videoImgLike = Utils.findRequiredViewAsType(source, R.id.video_img_like, "field 'videoImgLike'", ImageButton.class);
    target.videoTxtNoOfLikes = Utils.findRequiredViewAsType(source, R.id.video_txt_no_of_likes, "field 'videoTxtNoOfLikes'", TextView.class);
    target.videoImgProducts = Utils.findRequiredViewAsType(source, R.id.video_img_products, "field 'videoImgProducts'", ImageButton.class);
    target.videoTxtName = Utils.findRequiredViewAsType(source, R.id.video_txt_name, "field 'videoTxtName'", TextView.class);
    target.videoTxtDescription = Utils.findRequiredViewAsType(source, R.id.video_txt_description, "field 'videoTxtDescription'", TextView.class);
    target.videoTxtViews = Utils.findRequiredViewAsType(source, R.id.video_txt_views, "field 'videoTxtViews'", TextView.class);
    target.videoTxtUsername = Utils.findRequiredViewAsType(source, R.id.video_txt_username, "field 'videoTxtUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleExoPlayerView = null;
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
    target.videoImgProducts = null;
    target.videoTxtName = null;
    target.videoTxtDescription = null;
    target.videoTxtViews = null;
    target.videoTxtUsername = null;

    // Clearing target releases the fragment and makes any later unbind call trip the guard above.
    this.target = null;
  }
}
