/*
 * Connects a NotificationsFragment to its layout by writing four looked-up views into the
 * fragment's fields in the constructor; unbind nulls them, drops the fragment and may run only
 * once.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class NotificationsFragment_ViewBinding<T extends NotificationsFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of another type throws at bind time, naming the field.
   */
  @UiThread
  public NotificationsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.notificationsListView = Utils.findRequiredViewAsType(source, R.id.notifications_listView, "field 'notificationsListView'", ListView.class);
    target.notificationsLayout = Utils.findRequiredViewAsType(source, R.id.notificationsLayout, "field 'notificationsLayout'", RelativeLayout.class);
    target.noNotificationsText = Utils.findRequiredViewAsType(source, R.id.no_notifications_text, "field 'noNotificationsText'", ImageView.class);
    target.noNotificationsUnicorn = Utils.findRequiredViewAsType(source, R.id.no_notifications_unicorn, "field 'noNotificationsUnicorn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call finds target cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notificationsListView = null;
    target.notificationsLayout = null;
    target.noNotificationsText = null;
    target.noNotificationsUnicorn = null;

    this.target = null;
  }
}
