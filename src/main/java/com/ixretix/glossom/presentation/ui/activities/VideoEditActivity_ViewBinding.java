/*
 * Wires the three toolbar views of a VideoEditActivity (the toolbar, its title text and its done
 * text) to the activity's fields by looking each one up by id in the given root view, and clears
 * those fields again on unbind. The constructor must run before unbind, and unbind can run only
 * once: a second call finds target null and throws.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class VideoEditActivity_ViewBinding<T extends VideoEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and it uses
    // the quoted field name in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.edit_video_upload_activity_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.edit_video_upload_activity_textview_toolbar, "field 'toolbarTextView'", TextView.class);
    target.toolbarTextViewDone = Utils.findRequiredViewAsType(source, R.id.edit_video_upload_activity_textview_done_toolbar, "field 'toolbarTextViewDone'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTextView = null;
    target.toolbarTextViewDone = null;

    this.target = null;
  }
}
