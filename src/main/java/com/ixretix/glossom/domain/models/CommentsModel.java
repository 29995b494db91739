/*
 * Holds one comment on a video as public string fields and sorts comments oldest first by their
 * numeric date.
 */
package com.ixretix.glossom.domain.models;

public class CommentsModel implements Comparable<CommentsModel> {
    public String id;
    public String comment;
    public String date;
    public String username;
    public String profileImage;
    public String userId;
    public String videoId;
    public String videoOwnerId;
    public String videoThumbnail;

    @Override
    public String toString() {
        return "Comment Model{" +
                "id='" + id + '\'' +
                ", comment='" + comment + '\'' +
                ", date='" + date + '\'' +
                ", CommenterUsername='" + username + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", userId='" + userId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoOwnerId='" + videoOwnerId + '\'' +
                ", videoThumbnail='" + videoThumbnail + '\'' +
                '}';
    }

    @Override
    public int compareTo(CommentsModel commentsModel) {
        // Both dates are parsed as doubles and this minus other is cast to int: dates 1000 and
        // 1500 give -500, so the earlier one comes first. A gap under 1, such as 1000.4 against
        // 1000.0, truncates to 0 and counts as equal, and a null or non-numeric date throws.
        return (int) (Double.parseDouble(date) - Double.parseDouble(commentsModel.date));
    }
}
