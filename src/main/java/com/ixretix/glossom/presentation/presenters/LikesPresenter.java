/*
 * Delivers a user's liked videos to the view, or a throwable to report instead.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;

public interface LikesPresenter {
    void getUserLikedVideos(ArrayList<LikedVideosModel> likedVideosList);
    void error(Throwable throwable);
}
