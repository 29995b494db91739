/*
 * Maps one follow relation between two users to a DynamoDB table, with id as the partition key.
 * The followee attribute keys the getFollowers index and the follower attribute keys the
 * getFollowees index, so the same item can be found from either side of the relation. Usernames
 * and images for both sides are copied into the item, so a query on either index returns display
 * data without a second lookup; the mapper reads each field through its getter and fills it
 * through its setter.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-Followers")

public class FollowersDO {
    private String _id;
    private String _date;
    private String _followee;
    private String _followeeImage;
    private String _followeeUsername;
    private String _follower;
    private String _followerImage;
    private String _followerUsername;

    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    /**
     * Neither index in this class declares a sort key, so queries on them are not ordered by this
     * date.
     */
    @DynamoDBAttribute(attributeName = "date")
    public String getDate() {
        return _date;
    }

    public void setDate(final String _date) {
        this._date = _date;
    }
    /**
     * Because followee keys the getFollowers index, querying that index with one user's value
     * returns every item in which that user is the one being followed.
     */
    @DynamoDBIndexHashKey(attributeName = "followee", globalSecondaryIndexName = "getFollowers")
    public String getFollowee() {
        return _followee;
    }

    public void setFollowee(final String _followee) {
        this._followee = _followee;
    }
    @DynamoDBAttribute(attributeName = "followeeImage")
    public String getFolloweeImage() {
        return _followeeImage;
    }

    public void setFolloweeImage(final String _followeeImage) {
        this._followeeImage = _followeeImage;
    }
    @DynamoDBAttribute(attributeName = "followeeUsername")
    public String getFolloweeUsername() {
        return _followeeUsername;
    }

    public void setFolloweeUsername(final String _followeeUsername) {
        this._followeeUsername = _followeeUsername;
    }
    @DynamoDBIndexHashKey(attributeName = "follower", globalSecondaryIndexName = "getFollowees")
    public String getFollower() {
        return _follower;
    }

    public void setFollower(final String _follower) {
        this._follower = _follower;
    }
    @DynamoDBAttribute(attributeName = "followerImage")
    public String getFollowerImage() {
        return _followerImage;
    }

    public void setFollowerImage(final String _followerImage) {
        this._followerImage = _followerImage;
    }
    @DynamoDBAttribute(attributeName = "followerUsername")
    public String getFollowerUsername() {
        return _followerUsername;
    }

    public void setFollowerUsername(final String _followerUsername) {
        this._followerUsername = _followerUsername;
    }

}
