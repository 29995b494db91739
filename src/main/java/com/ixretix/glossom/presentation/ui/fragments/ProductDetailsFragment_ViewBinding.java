/*
 * Connects ProductDetailsFragment's annotated fields and click methods to views in its inflated
 * layout. The constructor looks up each view by id, casts it to its field's type and attaches
 * listeners that call favourite() and productsShare(); it keeps the two clickable views so
 * unbind() can detach those listeners. unbind() clears all six fields and both stored views, and
 * may be called once per binding.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class ProductDetailsFragment_ViewBinding<T extends ProductDetailsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to spot a second call.
   */
  protected T target;

  private View view2131689760;

  private View view2131689759;

  @UiThread
  public ProductDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has the wrong type;
    // the quoted field name goes into that message.
    target.productName = Utils.findRequiredViewAsType(source, R.id.products_txt_view_product_name, "field 'productName'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.products_img_view_product_image, "field 'productImage'", ImageView.class);
    target.productBrand = Utils.findRequiredViewAsType(source, R.id.products_txt_view_channel_header, "field 'productBrand'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.products_tat_view_channel_description, "field 'productDescription'", TextView.class);
    // One lookup serves both the productsImgState field and the favourite() click handler.
    view = Utils.findRequiredView(source, R.id.products_img_view_darker_project, "field 'productsImgState' and method 'favourite'");
    target.productsImgState = Utils.castView(view, R.id.products_img_view_darker_project, "field 'productsImgState'", ImageView.class);
    view2131689760 = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one is handled, so a
    // quick double tap calls favourite() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favourite();
      }
    });
    view = Utils.findRequiredView(source, R.id.products_img_view_share, "field 'productsImgShare' and method 'productsShare'");
    target.productsImgShare = Utils.castView(view, R.id.products_img_view_share, "field 'productsImgShare'", ImageView.class);
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productsShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws IllegalStateException instead of failing on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productName = null;
    target.productImage = null;
    target.productBrand = null;
    target.productDescription = null;
    target.productsImgState = null;
    target.productsImgShare = null;

    // Removing the listeners stops the views from holding the fragment through these inner
    // classes.
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;

    this.target = null;
  }
}
