/*
 * Maps one comment record to a DynamoDB table for the DynamoDB mapper, which reads each annotated
 * getter to build an item when saving and calls the matching setter to fill a fresh instance when
 * loading or querying. The item is keyed by id, and two global secondary indexes let comments be
 * fetched by videoId or by videoOwnerId, with date as the sort key of both. The class holds no
 * logic and no checks, so any field stays null until it is set.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * The table name is fixed here, so the mapper sends every load, save and query for this class to
 * exactly this table.
 */
@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-Comments")

public class CommentsDO {
    private String _id;
    private String _comment;
    private String _date;
    private String _profileImage;
    private String _userId;
    private String _username;
    private String _videoId;
    private String _videoOwnerId;
    private String _videoThumbnail;

    /**
     * id alone identifies the item, so saving another object with the same id writes to that same
     * item rather than adding a new one.
     */
    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    @DynamoDBAttribute(attributeName = "comment")
    public String getComment() {
        return _comment;
    }

    public void setComment(final String _comment) {
        this._comment = _comment;
    }
    /**
     * date is a String sort key, so both indexes order by character comparison rather than by
     * time: "10" sorts before "9", so dates must share one fixed-width, zero-padded layout for
     * index order to match time order.
     */
    @DynamoDBIndexRangeKey(attributeName = "date", globalSecondaryIndexNames = {"getCommentsOfVideo",  "getCommentsOfVideoOwner" })
    public String getDate() {
        return _date;
    }

    public void setDate(final String _date) {
        this._date = _date;
    }
    @DynamoDBAttribute(attributeName = "profileImage")
    public String getProfileImage() {
        return _profileImage;
    }

    public void setProfileImage(final String _profileImage) {
        this._profileImage = _profileImage;
    }
    @DynamoDBAttribute(attributeName = "userId")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }
    @DynamoDBAttribute(attributeName = "username")
    public String getUsername() {
        return _username;
    }

    public void setUsername(final String _username) {
        this._username = _username;
    }
    @DynamoDBIndexHashKey(attributeName = "videoId", globalSecondaryIndexName = "getCommentsOfVideo")
    public String getVideoId() {
        return _videoId;
    }

    public void setVideoId(final String _videoId) {
        this._videoId = _videoId;
    }
    @DynamoDBIndexHashKey(attributeName = "videoOwnerId", globalSecondaryIndexName = "getCommentsOfVideoOwner")
    public String getVideoOwnerId() {
        return _videoOwnerId;
    }

    public void setVideoOwnerId(final String _videoOwnerId) {
        this._videoOwnerId = _videoOwnerId;
    }
    @DynamoDBAttribute(attributeName = "videoThumbnail")
    public String getVideoThumbnail() {
        return _videoThumbnail;
    }

    public void setVideoThumbnail(final String _videoThumbnail) {
        this._videoThumbnail = _videoThumbnail;
    }

}
