/*
 * Copies like records between LikedVideosDO rows and LikedVideosModel objects in both directions
 * with no conversion. Besides the ids of the liker, the video and its owner, each like carries the
 * liker's username and image and the video's title, thumbnail and owner's username.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.LikedVideosDO;
import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies likes between the LikedVideos table records and the app's models.
 */
public class LikedVideosDTO {

    /**
     * One model per row with the order kept; an empty list gives an empty list.
     */
    public ArrayList<LikedVideosModel> transfer(List<LikedVideosDO> likedVideosDOs) {
        ArrayList<LikedVideosModel> likes = new ArrayList<>();
        for (LikedVideosDO likedVideosDO : likedVideosDOs) {
            LikedVideosModel like = new LikedVideosModel();
            like.id = likedVideosDO.getId();
            like.date = likedVideosDO.getDate();
            like.likerUsername = likedVideosDO.getLikerUsername();
            like.profileImage = likedVideosDO.getProfileImage();
            like.userId = likedVideosDO.getUserId();
            like.videoId = likedVideosDO.getVideoId();
            like.videoOwnerId = likedVideosDO.getVideoOwnerId();
            like.videoOwnerUsername = likedVideosDO.getVideoOwnerUsername();
            like.videoThumbnail = likedVideosDO.getVideoThumbnail();
            like.videoTitle = likedVideosDO.getVideoTitle();
            likes.add(like);
        }
        return likes;
    }

    /**
     * Every field is copied as it is, so the stored username, thumbnail and title are whatever the
     * model holds when this is called.
     */
    public LikedVideosDO reverse(LikedVideosModel like) {
        LikedVideosDO likedVideosDO = new LikedVideosDO();
        likedVideosDO.setId(like.id);
        likedVideosDO.setDate(like.date);
        likedVideosDO.setLikerUsername(like.likerUsername);
        likedVideosDO.setProfileImage(like.profileImage);
        likedVideosDO.setUserId(like.userId);
        likedVideosDO.setVideoId(like.videoId);
        likedVideosDO.setVideoOwnerId(like.videoOwnerId);
        likedVideosDO.setVideoOwnerUsername(like.videoOwnerUsername);
        likedVideosDO.setVideoThumbnail(like.videoThumbnail);
        likedVideosDO.setVideoTitle(like.videoTitle);
        return likedVideosDO;
    }
}
