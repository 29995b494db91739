/*
 * Attaches the profile screen's widgets to the fields of a ProfileFragment and later detaches
 * them. The constructor looks up each widget by resource id inside the inflated source view,
 * checks that it has the expected widget class and writes it into the matching field of the
 * target. unbind sets those same twenty-two fields back to null and then forgets the target. The
 * target field doubles as the bound or unbound state, so the expected order is one construction
 * followed by at most one unbind.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set from construction until unbind, and a null
   * value afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread after the layout holding all these ids has been inflated into source.
   * Each lookup throws an exception quoting the field description if its id is absent or the view
   * is not of the requested class, so a layout change that drops or retypes one of these widgets
   * fails here rather than later as a null field.
   */
  @UiThread
  public ProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The scrolling container is fetched as a NestedScrollView, so the layout must use that class
    // or a subclass for this id.
    target.profileView = Utils.findRequiredViewAsType(source, R.id.sliding_profile_layout_view, "field 'profileView'", NestedScrollView.class);
    target.profilelogin = Utils.findRequiredViewAsType(source, R.id.profile_layout_login, "field 'profilelogin'", RelativeLayout.class);
    target.profileFollowing = Utils.findRequiredViewAsType(source, R.id.profile_layout_following, "field 'profileFollowing'", RelativeLayout.class);
    target.profileFollowers = Utils.findRequiredViewAsType(source, R.id.profile_layout_follower, "field 'profileFollowers'", RelativeLayout.class);
    target.profileLikes = Utils.findRequiredViewAsType(source, R.id.profile_layout_likes, "field 'profileLikes'", RelativeLayout.class);
    target.videosRecyclerView = Utils.findRequiredViewAsType(source, R.id.published_videos_recycler_view, "field 'videosRecyclerView'", RecyclerView.class);
    target.userdisplayTxt = Utils.findRequiredViewAsType(source, R.id.profile_txt_display_name, "field 'userdisplayTxt'", TextView.class);
    target.descriptionTxT = Utils.findRequiredViewAsType(source, R.id.profile_txt_description, "field 'descriptionTxT'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.profile_img_user, "field 'userImg'", ImageView.class);
    target.likesNumberTxT = Utils.findRequiredViewAsType(source, R.id.profile_txt_likes_number, "field 'likesNumberTxT'", TextView.class);
    target.followersNumberTxT = Utils.findRequiredViewAsType(source, R.id.profile_txt_follower_number, "field 'followersNumberTxT'", TextView.class);
    target.followingNumberTxT = Utils.findRequiredViewAsType(source, R.id.profile_txt_following_number, "field 'followingNumberTxT'", TextView.class);
    target.addFollow = Utils.findRequiredViewAsType(source, R.id.profile_txt_follow_edit, "field 'addFollow'", TextView.class);
    target.userNameTxT = Utils.findRequiredViewAsType(source, R.id.profile_txt_username, "field 'userNameTxT'", TextView.class);
    target.videosCountTxt = Utils.findRequiredViewAsType(source, R.id.profile_txt_videos_count, "field 'videosCountTxt'", TextView.class);
    target.profileTxtBeautiful = Utils.findRequiredViewAsType(source, R.id.profile_txt_beautiful, "field 'profileTxtBeautiful'", TextView.class);
    target.noVideos = Utils.findRequiredViewAsType(source, R.id.no_videos, "field 'noVideos'", RelativeLayout.class);
    target.publishedVideosSlideUp = Utils.findRequiredViewAsType(source, R.id.published_videos_slide_up, "field 'publishedVideosSlideUp'", RelativeLayout.class);
    target.termsAndCondition = Utils.findRequiredViewAsType(source, R.id.terms_and_condition, "field 'termsAndCondition'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", ImageView.class);
    target.signUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'signUpButton'", ImageView.class);
    target.emailLoginButton = Utils.findRequiredViewAsType(source, R.id.email_login_button, "field 'emailLoginButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileView = null;
    target.profilelogin = null;
    target.profileFollowing = null;
    target.profileFollowers = null;
    target.profileLikes = null;
    target.videosRecyclerView = null;
    target.userdisplayTxt = null;
    target.descriptionTxT = null;
    target.userImg = null;
    target.likesNumberTxT = null;
    target.followersNumberTxT = null;
    target.followingNumberTxT = null;
    target.addFollow = null;
    target.userNameTxT = null;
    target.videosCountTxt = null;
    target.profileTxtBeautiful = null;
    target.noVideos = null;
    target.publishedVideosSlideUp = null;
    target.termsAndCondition = null;
    target.loginButton = null;
    target.signUpButton = null;
    target.emailLoginButton = null;

    // Releasing the fragment reference here means this binding no longer holds it, and any later
    // unbind trips the guard above.
    this.target = null;
  }
}
