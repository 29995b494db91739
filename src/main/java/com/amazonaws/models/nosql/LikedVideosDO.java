/*
 * Maps one video like to a DynamoDB table keyed by id, and declares three global secondary indexes
 * so that likes can be queried by userId, by the video, or by the video's owner. In this class
 * only the owner index, getLikedVideosByVideoOwner, takes date as its sort key. Usernames, profile
 * image, thumbnail and title are copied into each item so a query result can be shown without
 * loading other records; the mapper reads the getters to save and calls the setters to load.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-LikedVideos")

public class LikedVideosDO {
    private String _id;
    private String _date;
    private String _likerUsername;
    private String _profileImage;
    private String _userId;
    private String _videoId;
    private String _videoOwnerId;
    private String _videoOwnerUsername;
    private String _videoThumbnail;
    private String _videoTitle;

    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    /**
     * As a String sort key, date orders by character comparison: "10" sorts before "9", so the
     * owner index lists likes in time order only when every date string has the same fixed-width
     * layout.
     */
    @DynamoDBIndexRangeKey(attributeName = "date", globalSecondaryIndexName = "getLikedVideosByVideoOwner")
    public String getDate() {
        return _date;
    }

    public void setDate(final String _date) {
        this._date = _date;
    }
    @DynamoDBAttribute(attributeName = "likerUsername")
    public String getLikerUsername() {
        return _likerUsername;
    }

    public void setLikerUsername(final String _likerUsername) {
        this._likerUsername = _likerUsername;
    }
    @DynamoDBAttribute(attributeName = "profileImage")
    public String getProfileImage() {
        return _profileImage;
    }

    public void setProfileImage(final String _profileImage) {
        this._profileImage = _profileImage;
    }
    /**
     * userId is a separate attribute from videoOwnerId, so the user index and the owner index
     * group the same item under different users.
     */
    @DynamoDBIndexHashKey(attributeName = "userId", globalSecondaryIndexName = "getLikedVideosByUser")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }
    @DynamoDBIndexHashKey(attributeName = "videoId", globalSecondaryIndexName = "getLikedVideosByVideo")
    public String getVideoId() {
        return _videoId;
    }

    public void setVideoId(final String _videoId) {
        this._videoId = _videoId;
    }
    @DynamoDBIndexHashKey(attributeName = "videoOwnerId", globalSecondaryIndexName = "getLikedVideosByVideoOwner")
    public String getVideoOwnerId() {
        return _videoOwnerId;
    }

    public void setVideoOwnerId(final String _videoOwnerId) {
        this._videoOwnerId = _videoOwnerId;
    }
    @DynamoDBAttribute(attributeName = "videoOwnerUsername")
    public String getVideoOwnerUsername() {
        return _videoOwnerUsername;
    }

    public void setVideoOwnerUsername(final String _videoOwnerUsername) {
        this._videoOwnerUsername = _videoOwnerUsername;
    }
    @DynamoDBAttribute(attributeName = "videoThumbnail")
    public String getVideoThumbnail() {
        return _videoThumbnail;
    }

    public void setVideoThumbnail(final String _videoThumbnail) {
        this._videoThumbnail = _videoThumbnail;
    }
    @DynamoDBAttribute(attributeName = "videoTitle")
    public String getVideoTitle() {
        return _videoTitle;
    }

    public void setVideoTitle(final String _videoTitle) {
        this._videoTitle = _videoTitle;
    }

}
