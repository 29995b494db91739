/*
 * Connects LikesFragment's recyclerView field to the like_videos_recycler_view view under the
 * given root. unbind clears it again.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixretix.glossom.R;

public class LikesFragment_ViewBinding<T extends LikesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LikesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming this field, when the layout lacks the view or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.like_videos_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
