/*
 * Binds the five views of a ProductsAdapter.Holder from a product row by resource id, and clears
 * them again on unbind. The field named cardView is a RelativeLayout found under product_layout.
 * After unbind the binding holds no target and cannot be unbound again.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class ProductsAdapter$Holder_ViewBinding<T extends ProductsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not of the given class. The error
    // message names the field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.product_layout, "field \'cardView\'", RelativeLayout.class);
    target.itemImgProduct = Utils.findRequiredViewAsType(source, R.id.item_img_product, "field \'itemImgProduct\'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_txt_product_title, "field \'itemTitle\'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_txt_product_type, "field \'itemType\'", TextView.class);
    target.itemImgFavourite = Utils.findRequiredViewAsType(source, R.id.item_img_product_favourite, "field \'itemImgFavourite\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.itemImgProduct = null;
    target.itemTitle = null;
    target.itemType = null;
    target.itemImgFavourite = null;

    this.target = null;
  }
}
