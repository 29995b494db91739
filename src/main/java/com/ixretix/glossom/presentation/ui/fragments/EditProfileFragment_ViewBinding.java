/*
 * Connects EditProfileFragment's annotated view fields to the views in its inflated layout and
 * sends taps on the profile picture to onChangeProfilePictureClicked. The constructor looks up
 * each view by id and throws if one is missing or has the wrong type. unbind reverses this by
 * clearing the fields and the click listener, and it can run only once.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Held here so unbind can remove the click listener after the fragment's own field has been
   * cleared.
   */
  private View profilePicImgView;

  @UiThread
  public EditProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_edit_text_username, "field 'userNameEditText'", EditText.class);
    target.fullNameEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_edit_text_fullname, "field 'fullNameEditText'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_edit_text_description, "field 'descriptionEditText'", EditText.class);
    target.profilePicContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.profile_edit_frame_layout_profile_pic_container, "field 'profilePicContainerFrameLayout'", FrameLayout.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.profile_edit_img_profile_pic, "field 'profilePicImgView' and method 'onChangeProfilePictureClicked'");
    target.profilePicImgView = Utils.castView(view, R.id.profile_edit_img_profile_pic, "field 'profilePicImgView'", ImageView.class);
    profilePicImgView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeProfilePictureClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameEditText = null;
    target.fullNameEditText = null;
    target.descriptionEditText = null;
    target.profilePicContainerFrameLayout = null;
    target.profilePicImgView = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    profilePicImgView.setOnClickListener(null);
    profilePicImgView = null;

    this.target = null;
  }
}
