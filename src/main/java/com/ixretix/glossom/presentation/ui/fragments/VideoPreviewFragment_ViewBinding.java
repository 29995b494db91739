/*
 * Binds the annotated fields of a VideoPreviewFragment to layout views and routes clicks on four
 * views to the fragment's handler methods. For a view that is both a field and a click target, the
 * constructor does one required lookup, casts the view into the field, keeps the raw view in a
 * private field and attaches a listener that calls the target. unbind clears the seven fields,
 * removes each of the four listeners through the kept views and then drops the target. It must
 * follow construction and may run only once.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class VideoPreviewFragment_ViewBinding<T extends VideoPreviewFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners. The add-video view has no field on the target,
   * so this is the only reference to it.
   */
  private View captureImageView;
  private View publishView;
  private View playView;
  private View addVideoView;

  /**
   * target is final because the listeners below capture it. They call the target directly, not
   * this.target, so they stay live until unbind removes them.
   */
  @UiThread
  public VideoPreviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.videoPreviewEmptyLayout = Utils.findRequiredViewAsType(source, R.id.fragment_video_edit_empty_layout, "field 'videoPreviewEmptyLayout'", RelativeLayout.class);
    target.videoPreviewVideosLayout = Utils.findRequiredViewAsType(source, R.id.fragment_video_edit_merge_layout, "field 'videoPreviewVideosLayout'", RelativeLayout.class);
    // The description names both the field and the method, so a missing ID reports everything that
    // depended on it.
    View view = Utils.findRequiredView(source, R.id.capture_image, "field 'captureImage' and method 'onCaptureImage'");
    target.captureImage = Utils.castView(view, R.id.capture_image, "field 'captureImage'", ImageView.class);
    captureImageView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_merge_img_view_publish, "field 'videoMergeImgViewPublish' and method 'onPublishClicked'");
    target.videoMergeImgViewPublish = Utils.castView(view, R.id.fragment_merge_img_view_publish, "field 'videoMergeImgViewPublish'", ImageView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClicked();
      }
    });
    target.videoMergeRecyclerViewVideos = Utils.findRequiredViewAsType(source, R.id.fragment_merge_recycler_view, "field 'videoMergeRecyclerViewVideos'", RecyclerView.class);
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_merge_em_video_view, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_merge_img_view_play, "field 'videoMergeImageViewPlayPause' and method 'onPlayClicked'");
    target.videoMergeImageViewPlayPause = Utils.castView(view, R.id.fragment_merge_img_view_play, "field 'videoMergeImageViewPlayPause'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    // This view is looked up only for its click and is never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.add_another_video, "method 'onAddVideo'");
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPreviewEmptyLayout = null;
    target.videoPreviewVideosLayout = null;
    target.captureImage = null;
    target.videoMergeImgViewPublish = null;
    target.videoMergeRecyclerViewVideos = null;
    target.simpleExoPlayerView = null;
    target.videoMergeImageViewPlayPause = null;

    // Removing the listeners breaks the link from the views back to the fragment that the
    // anonymous classes hold.
    captureImageView.setOnClickListener(null);
    captureImageView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    playView.setOnClickListener(null);
    playView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;

    this.target = null;
  }
}
