package com.ixretix.glossom.domain.controllers.communicator;

import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;

/**
 * What the likes list needs from its screen: the liked videos, and a way to play one.
 */
public interface LikesCommunicator {
    ArrayList<LikedVideosModel> getLikes();

    void setVideos(ArrayList<LikedVideosModel> likes);

    /**
     * Takes a VideosModel, not the LikedVideosModel of the list, so the caller has to supply the
     * video itself.
     */
    void openVideo(VideosModel videosModel);
}
