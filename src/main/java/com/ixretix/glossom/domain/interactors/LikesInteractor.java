/*
 * LikedProductInteractorImpl sends a user's liked-video entries here, or the error from its scan.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;

public interface LikesInteractor {
    void getUserLikedVideos(final ArrayList<LikedVideosModel> videosModels);

    void error(final Throwable error);
}
