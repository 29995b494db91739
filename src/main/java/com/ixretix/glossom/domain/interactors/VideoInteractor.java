/*
 * Callbacks for video likes, comments and reports. CommentsInteractorImpl calls
 * onCommentsRetrieved, onPostComment with the saved model, onCommentDeleted with the comment id,
 * and error, each through mMainThread.post.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;

public interface VideoInteractor {
    void onLikedVideosRetrieved(final ArrayList<LikedVideosModel> likedVideoModel);

    void onLikedVideosUpdated(final boolean isLiked, final int likesCount);

    void onCommentsRetrieved(final ArrayList<CommentsModel> commentsModels);

    void onPostComment(final CommentsModel commentsModel);

    void onCommentDeleted(final String commentId);

    void saveReport();

    void error(Throwable throwable);
}
