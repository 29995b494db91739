/*
 * Wires the three upload buttons of CrystalFragment: each tap calls one method on the fragment
 * through ButterKnife's debouncing listener, which drops rapid repeat clicks. Only the apply
 * button is also stored in a fragment field. unbind removes every listener and drops all view and
 * target references.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class CrystalFragment_ViewBinding<T extends CrystalFragment> implements Unbinder {
  protected T target;

  /**
   * The views are kept here as well, so that unbind can detach their click listeners.
   */
  private View viewApply;

  private View viewVideoFromGallery;

  private View viewRecordVideo;

  @UiThread
  public CrystalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only the apply view is also cast and assigned to a target field; the other two are used just
    // for their clicks.
    view = Utils.findRequiredView(source, R.id.upload_txt_view_apply, "field 'uploadTxtViewApply' and method 'applyVideo'");
    target.uploadTxtViewApply = Utils.castView(view, R.id.upload_txt_view_apply, "field 'uploadTxtViewApply'", TextView.class);
    viewApply = view;
    // target is final so the anonymous listeners can call back into it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_txt_view_video_from_gallery, "method 'getVideoFromGallery'");
    viewVideoFromGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVideoFromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_txt_view_record_video, "method 'onRecordVideo'");
    viewRecordVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadTxtViewApply = null;

    // Removing the listeners stops taps from reaching a fragment whose views have been released.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewVideoFromGallery.setOnClickListener(null);
    viewVideoFromGallery = null;
    viewRecordVideo.setOnClickListener(null);
    viewRecordVideo = null;

    this.target = null;
  }
}
