/*
 * Connects a ForgotPasswordFragment to its inflated layout. The constructor looks up six views and
 * writes them into the fragment's fields. It also attaches click listeners to three views that
 * call the fragment's resend, reset and confirm-reset methods. unbind reverses all of this, so it
 * must follow the constructor and may run only once.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class ForgotPasswordFragment_ViewBinding<T extends ForgotPasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the resend-code view so unbind can remove its listener; the two fields below do the same
   * for the reset and confirm-reset views.
   */
  private View view2131689728;

  private View view2131689722;

  private View view2131689727;

  /**
   * Each lookup throws, naming the field or method, when the layout lacks the id or the view has
   * another type, so a mismatched layout fails at bind time. target is final because the anonymous
   * listeners capture it.
   */
  @UiThread
  public ForgotPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forgotPasswordEditTextEmail = Utils.findRequiredViewAsType(source, R.id.forgot_password_edit_txt_email, "field 'forgotPasswordEditTextEmail'", EditText.class);
    target.forgotPasswordRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.forgot_password_relative_layout_container, "field 'forgotPasswordRelativeLayoutContainer'", RelativeLayout.class);
    target.forgotPasswordRelativeLayoutConfirmResetContainer = Utils.findRequiredViewAsType(source, R.id.forgot_password_relative_layout_confirm_reset_container, "field 'forgotPasswordRelativeLayoutConfirmResetContainer'", RelativeLayout.class);
    target.forgotPasswordEditTextNewPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password_edit_txt_new_password, "field 'forgotPasswordEditTextNewPassword'", EditText.class);
    target.forgotPasswordEditTextCode = Utils.findRequiredViewAsType(source, R.id.forgot_password_edit_txt_verification_code, "field 'forgotPasswordEditTextCode'", EditText.class);
    // The resend view is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.forgot_password_txt_view_resend_code, "field 'forgotPasswordTextViewResendCode' and method 'onResendCodeClicked'");
    target.forgotPasswordTextViewResendCode = Utils.castView(view, R.id.forgot_password_txt_view_resend_code, "field 'forgotPasswordTextViewResendCode'", TextView.class);
    view2131689728 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onResendCodeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendCodeClicked();
      }
    });
    // The reset and confirm-reset views have only click handlers, so they are kept here and never
    // written to the fragment.
    view = Utils.findRequiredView(source, R.id.forgot_password_txt_view_reset, "method 'onResetClicked'");
    view2131689722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_txt_view_confirm_reset, "method 'onConfirmResetClicked'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmResetClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgotPasswordEditTextEmail = null;
    target.forgotPasswordRelativeLayoutContainer = null;
    target.forgotPasswordRelativeLayoutConfirmResetContainer = null;
    target.forgotPasswordEditTextNewPassword = null;
    target.forgotPasswordEditTextCode = null;
    target.forgotPasswordTextViewResendCode = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener, so a view that outlives this binding does not keep the fragment alive.
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689722.setOnClickListener(null);
    view2131689722 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;

    this.target = null;
  }
}
