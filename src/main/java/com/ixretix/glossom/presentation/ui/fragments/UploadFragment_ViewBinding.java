/*
 * Wires up the upload screen of an UploadFragment: one text view is stored in a field, and three
 * views get click listeners that call the fragment's applyVideo, getVideoFromGallery and
 * onRecordVideo. Each clickable view is also kept in this class so that unbind can detach its
 * listener before clearing the target.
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

public class UploadFragment_ViewBinding<T extends UploadFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener; the same view is also stored in
   * uploadTxtViewApply.
   */
  private View applyVideoView;

  private View recordVideoView;

  private View getVideoFromGalleryView;

  @UiThread
  public UploadFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_txt_view_apply, "field 'uploadTxtViewApply' and method 'applyVideo'");
    target.uploadTxtViewApply = Utils.castView(view, R.id.upload_txt_view_apply, "field 'uploadTxtViewApply'", TextView.class);
    applyVideoView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // triggers a single applyVideo call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyVideo();
      }
    });
    // The gallery and record views have no field; they are looked up only to attach a click
    // handler.
    view = Utils.findRequiredView(source, R.id.upload_txt_view_video_from_gallery, "method 'getVideoFromGallery'");
    getVideoFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVideoFromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_txt_view_record_video, "method 'onRecordVideo'");
    recordVideoView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadTxtViewApply = null;

    // Listeners are removed because each one holds the fragment; without this step, a view that
    // outlives the binding would keep calling into it.
    applyVideoView.setOnClickListener(null);
    applyVideoView = null;
    getVideoFromGalleryView.setOnClickListener(null);
    getVideoFromGalleryView = null;
    recordVideoView.setOnClickListener(null);
    recordVideoView = null;

    this.target = null;
  }
}
