/*
 * Describes one like on a video as strings: the liker, the video, its owner, thumbnail and title.
 * It is Serializable so it can be passed whole, and compareTo orders likes newest first by their
 * date string, with null dates last.
 */
package com.ixretix.glossom.domain.models;

import java.io.Serializable;

public class LikedVideosModel implements Serializable, Comparable<LikedVideosModel>{
    public String id;
    public String date;
    public String likerUsername;
    public String profileImage;
    public String userId;
    public String videoId;
    public String videoOwnerId;
    public String videoOwnerUsername;
    public String videoThumbnail;
    public String videoTitle;

    @Override
    public String toString() {
        return "LikedVideosModel{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", likerUsername='" + likerUsername + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", userId='" + userId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoOwnerId='" + videoOwnerId + '\'' +
                ", videoOwnerUsername='" + videoOwnerUsername + '\'' +
                ", videoThumbnail='" + videoThumbnail + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                '}';
    }

    @Override
    public int compareTo(LikedVideosModel likedVideosModel) {
        // A null date sorts after any non-null one; two null dates are equal.
        if (this.date == null)
            return likedVideosModel.date == null ? 0 : 1;
        if (likedVideosModel.date == null)
            return -1;

        // Comparing other to this gives descending order, so "2000" sorts before "1000". The
        // comparison is on text, so "900" sorts before "1000" because '9' is greater than '1'.
        return likedVideosModel.date.compareTo(this.date);
    }
}
