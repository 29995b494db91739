/*
 * Binds the five views of a FavoritesProductsAdapter.Holder product row by looking each one up by
 * id in the row's root view, and nulls them again on unbind. The five are the clickable container,
 * the image, the title, the description text and the favourite icon. Every lookup is required, so
 * a row layout missing any of these ids, or holding a view of another type, fails when the holder
 * is built. unbind works once; a second call throws because target has already been cleared.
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

public class FavoritesProductsAdapter$Holder_ViewBinding<T extends FavoritesProductsAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public FavoritesProductsAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // The product_layout container is typed as RelativeLayout here; the adapter uses it as the
    // row's click target and as the Context for Picasso.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'cardView'", RelativeLayout.class);
    target.itemImgProduct = Utils.findRequiredViewAsType(source, R.id.item_img_product, "field 'itemImgProduct'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_txt_product_title, "field 'itemTitle'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_txt_product_type, "field 'itemType'", TextView.class);
    target.itemImgFavourite = Utils.findRequiredViewAsType(source, R.id.item_img_product_favourite, "field 'itemImgFavourite'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.itemImgProduct = null;
    target.itemTitle = null;
    target.itemType = null;
    target.itemImgFavourite = null;

    this.target = null;
  }
}
