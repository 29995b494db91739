/*
 * Connects DiscoverFragment's discoverRecyclerView field to the discover_recycler_view view found
 * under the given root. unbind clears that field again.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixretix.glossom.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming this field if the view is absent or not a RecyclerView, so a
    // layout mismatch surfaces at bind time.
    target.discoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_recycler_view, "field 'discoverRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discoverRecyclerView = null;

    this.target = null;
  }
}
