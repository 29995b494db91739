/*
 * Connects ProductsListFragment's productsRecyclerView field to the products_recyclerview view
 * under the given root. unbind clears that field.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixretix.glossom.R;

public class ProductsListFragment_ViewBinding<T extends ProductsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, throws an exception naming this field.
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_recyclerview, "field 'productsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productsRecyclerView = null;

    this.target = null;
  }
}
