/*
 * Connects FollowingFollowersFragment's followingFollowersListView field to the
 * following_followers_list_view ListView under the given root. unbind nulls that field.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixretix.glossom.R;

public class FollowingFollowersFragment_ViewBinding<T extends FollowingFollowersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowingFollowersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with a message naming this field if the view is missing or is not a ListView.
    target.followingFollowersListView = Utils.findRequiredViewAsType(source, R.id.following_followers_list_view, "field 'followingFollowersListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followingFollowersListView = null;

    this.target = null;
  }
}
