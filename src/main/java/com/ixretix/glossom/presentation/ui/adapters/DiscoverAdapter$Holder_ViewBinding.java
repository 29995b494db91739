/*
 * Binds the nine views of a DiscoverAdapter.Holder row by looking each one up by id in the row's
 * root view, and nulls them again on unbind. Each of the left, middle and right slots has an
 * image, a description and a name. The left and right slots are required, so a layout without them
 * fails as soon as the holder is built. The middle slot is looked up as optional and stays null in
 * a layout without it, and DiscoverAdapter checks for that null before using it. unbind works
 * once; a second call throws because target has already been cleared.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class DiscoverAdapter$Holder_ViewBinding<T extends DiscoverAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.row_image_view_left, "field 'imageViewLeft'", ImageView.class);
    target.txtViewDescriptionLeft = Utils.findRequiredViewAsType(source, R.id.row_discover_txt_view_description_left, "field 'txtViewDescriptionLeft'", TextView.class);
    target.txtViewNameLeft = Utils.findRequiredViewAsType(source, R.id.row_discover_txt_view_name_left, "field 'txtViewNameLeft'", TextView.class);
    // Optional lookups return null instead of failing when the id is not in the inflated row
    // layout.
    target.imageVideoMid = Utils.findOptionalViewAsType(source, R.id.row_image_view_middle, "field 'imageVideoMid'", ImageView.class);
    target.txtViewDescriptionMiddle = Utils.findOptionalViewAsType(source, R.id.row_discover_txt_view_description_middle, "field 'txtViewDescriptionMiddle'", TextView.class);
    target.txtViewNameMiddle = Utils.findOptionalViewAsType(source, R.id.row_discover_txt_view_name_middle, "field 'txtViewNameMiddle'", TextView.class);
    target.imageVideoRight = Utils.findRequiredViewAsType(source, R.id.row_image_view_right, "field 'imageVideoRight'", ImageView.class);
    target.txtViewDescriptionRight = Utils.findRequiredViewAsType(source, R.id.row_discover_txt_view_description_right, "field 'txtViewDescriptionRight'", TextView.class);
    target.txtViewNameRight = Utils.findRequiredViewAsType(source, R.id.row_discover_txt_view_name_right, "field 'txtViewNameRight'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewLeft = null;
    target.txtViewDescriptionLeft = null;
    target.txtViewNameLeft = null;
    target.imageVideoMid = null;
    target.txtViewDescriptionMiddle = null;
    target.txtViewNameMiddle = null;
    target.imageVideoRight = null;
    target.txtViewDescriptionRight = null;
    target.txtViewNameRight = null;

    this.target = null;
  }
}
