/*
 * Connects the six view fields of CommentsFragment to the views with matching ids in an inflated
 * layout, and sets them back to null on unbind so the fragment keeps no references to those views
 * afterwards.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixretix.glossom.R;

public class CommentsFragment_ViewBinding<T extends CommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsFragment_ViewBinding(T target, View source) {
    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in the message.
    this.target = target;

    target.commentsListView = Utils.findRequiredViewAsType(source, R.id.comments_listView, "field 'commentsListView'", ListView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", EditText.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
    target.noCommentsText = Utils.findRequiredViewAsType(source, R.id.no_comments_text, "field 'noCommentsText'", ImageView.class);
    target.noCommentsUnicorn = Utils.findRequiredViewAsType(source, R.id.no_comments_unicorn, "field 'noCommentsUnicorn'", ImageView.class);
    target.postCommentButton = Utils.findRequiredViewAsType(source, R.id.comment_button, "field 'postCommentButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentsListView = null;
    target.commentText = null;
    target.commentLayout = null;
    target.noCommentsText = null;
    target.noCommentsUnicorn = null;
    target.postCommentButton = null;

    this.target = null;
  }
}
