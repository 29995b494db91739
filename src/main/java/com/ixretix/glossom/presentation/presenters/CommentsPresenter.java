/*
 * Callbacks a comments screen receives: a posted comment, the retrieved comment list, a deleted
 * comment's id, and a report save.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.CommentsModel;

import java.util.ArrayList;

public interface CommentsPresenter {
    void onPostComment(CommentsModel commentsModel);
    void onCommentsRetrieved(ArrayList<CommentsModel> commentsModels);
    void onCommentDeleted(String commentId);
    void saveReport();
}
