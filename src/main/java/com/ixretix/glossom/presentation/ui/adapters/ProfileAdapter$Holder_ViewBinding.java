/*
 * Looks up the four row views of a ProfileAdapter.Holder by resource id and stores them in its
 * fields, then clears them on unbind. The constructor fills every field at once. unbind works a
 * single time, after which this binding holds no target.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class ProfileAdapter$Holder_ViewBinding<T extends ProfileAdapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public ProfileAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is of another
    // class. The quoted field name appears in that message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.profile_card_view, "field \'cardView\'", CardView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field \'itemTitle\'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field \'itemDate\'", TextView.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field \'imageVideo\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.imageVideo = null;

    this.target = null;
  }
}
