/*
 * Binds a video publish screen's views to fields of the target fragment and routes three debounced
 * clicks to its methods. The constructor looks up each view by id in the source view and casts it
 * to the expected widget type. It also keeps the three clickable views in fields so that unbind
 * can detach their listeners. A missing or mistyped view makes construction fail. unbind must be
 * called exactly once after construction; a second call throws.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class VideoPublishFragment_ViewBinding<T extends VideoPublishFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the cover upload button so unbind can detach its click listener; the other two view
   * fields do the same for their own views.
   */
  private View view2131689782;

  private View view2131689781;

  private View view2131689785;

  @UiThread
  public VideoPublishFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.upload_emvideo_view_preview, "field 'simpleExoPlayerView'", SimpleExoPlayerView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_txt_name, "field 'videoTitle'", EditText.class);
    target.videoDescription = Utils.findRequiredViewAsType(source, R.id.video_txt_description, "field 'videoDescription'", EditText.class);
    // This view is both stored on the target and used as a click source, so it is fetched once
    // untyped and then cast.
    view = Utils.findRequiredView(source, R.id.upload_cover_img, "field 'uploadCoverImage' and method 'uploadCoverImage'");
    target.uploadCoverImage = Utils.castView(view, R.id.upload_cover_img, "field 'uploadCoverImage'", ImageButton.class);
    view2131689782 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts the cover upload
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadCoverImage();
      }
    });
    target.publishSwitchFbShare = Utils.findRequiredViewAsType(source, R.id.published_videos_switch_fb_share, "field 'publishSwitchFbShare'", Switch.class);
    target.publishSwitchTwitterShare = Utils.findRequiredViewAsType(source, R.id.published_videos_switch_twitter_share, "field 'publishSwitchTwitterShare'", Switch.class);
    view = Utils.findRequiredView(source, R.id.cover_img_holder, "field 'coverImgHolder' and method 'uploadCoverImageFromCover'");
    target.coverImgHolder = Utils.castView(view, R.id.cover_img_holder, "field 'coverImgHolder'", ImageView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadCoverImageFromCover();
      }
    });
    // The publish button is only a click source and is not stored on the target, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.publish_button, "method 'publishVideo'");
    view2131689785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the target field also acts as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simpleExoPlayerView = null;
    target.videoTitle = null;
    target.videoDescription = null;
    target.uploadCoverImage = null;
    target.publishSwitchFbShare = null;
    target.publishSwitchTwitterShare = null;
    target.coverImgHolder = null;

    // Clearing the listeners releases the anonymous listeners, each of which holds the target
    // fragment.
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689785.setOnClickListener(null);
    view2131689785 = null;

    this.target = null;
  }
}
