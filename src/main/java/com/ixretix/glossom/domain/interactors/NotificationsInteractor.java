/*
 * Callbacks for three separate result lists: likes, comments and followers. Each list arrives
 * through its own method, and any failure comes through the single error callback.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;

public interface NotificationsInteractor {
    void onLikesRetrieved(final ArrayList<LikedVideosModel> likesList);

    void onCommentsRetrieved(final ArrayList<CommentsModel> commentsList);

    void onFollowersRetrieved(final ArrayList<FollowersModel> followersModels);

    void error(final Throwable error);
}
