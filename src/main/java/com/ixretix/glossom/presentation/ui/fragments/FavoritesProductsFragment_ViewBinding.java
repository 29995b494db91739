/*
 * Connects FavoritesProductsFragment's four view fields to views found by id under the given root,
 * and clears them again in unbind. The root must contain every id, and unbind may run only once
 * per binding.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class FavoritesProductsFragment_ViewBinding<T extends FavoritesProductsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FavoritesProductsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another class, and the
    // quoted field name goes into that error.
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_recyclerview, "field 'productsRecyclerView'", RecyclerView.class);
    target.noProducts = Utils.findRequiredViewAsType(source, R.id.no_products, "field 'noProducts'", RelativeLayout.class);
    target.productsEmptyTxt = Utils.findRequiredViewAsType(source, R.id.products_empty_txt, "field 'productsEmptyTxt'", TextView.class);
    target.productsLayout = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'productsLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productsRecyclerView = null;
    target.noProducts = null;
    target.productsEmptyTxt = null;
    target.productsLayout = null;

    this.target = null;
  }
}
