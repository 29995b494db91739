package com.ixretix.glossom.domain.controllers.communicator;

import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;

/**
 * What a profile's video list needs from its screen: the videos, and a way to play one.
 */
public interface Profile {
    ArrayList<VideosModel> getVideos();

    /**
     * Gives the screen the videos that getVideos then reads back.
     */
    void setVideos(ArrayList<VideosModel> videos);

    void openVideo(VideosModel videosModel);
}
