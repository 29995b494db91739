/*
 * Maps one user item of the users DynamoDB table for the mapper, keyed by userId with no range
 * key. Followers, following, liked products and videos, and published videos are lists of strings
 * stored inside the item, so they grow with it. isVIP is a native boolean. Boxed fields stay null
 * when an attribute is missing from a loaded item.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBNativeBoolean;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

/**
 * The mapper uses this exact table name when loading and saving users.
 */
@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-Users")

public class UsersDO {
    private String _userId;
    private String _birthday;
    private String _email;
    private List<String> _followers;
    private List<String> _following;
    private String _gender;
    private Boolean _isVIP;
    private List<String> _likedProducts;
    private List<String> _likedVideos;
    private String _platform;
    private List<String> _publishedVideos;
    private String _thumbnailUrl;
    private String _thumbnailUrlTiny;
    private String _userDescription;
    private String _userDisplayName;
    private String _username;

    /**
     * userId is the only key, so each user has exactly one item under it.
     */
    @DynamoDBAttribute(attributeName = "userId")
    @DynamoDBHashKey(attributeName = "userId")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }
    /**
     * birthday is text; no date format is checked here.
     */
    @DynamoDBAttribute(attributeName = "birthday")
    public String getBirthday() {
        return _birthday;
    }

    public void setBirthday(final String _birthday) {
        this._birthday = _birthday;
    }
    @DynamoDBAttribute(attributeName = "email")
    public String getEmail() {
        return _email;
    }

    public void setEmail(final String _email) {
        this._email = _email;
    }
    /**
     * The setter stores the caller's list itself rather than a copy. The following list is kept
     * separately and is not updated when this one changes.
     */
    @DynamoDBAttribute(attributeName = "followers")
    public List<String> getFollowers() {
        return _followers;
    }

    public void setFollowers(final List<String> _followers) {
        this._followers = _followers;
    }
    @DynamoDBAttribute(attributeName = "following")
    public List<String> getFollowing() {
        return _following;
    }

    public void setFollowing(final List<String> _following) {
        this._following = _following;
    }
    @DynamoDBAttribute(attributeName = "gender")
    public String getGender() {
        return _gender;
    }

    public void setGender(final String _gender) {
        this._gender = _gender;
    }
    /**
     * Stored as a DynamoDB BOOL, not as the number 1 or 0; null means the attribute is absent.
     */
    @DynamoDBAttribute(attributeName = "isVIP")
    @DynamoDBNativeBoolean
    public Boolean getIsVIP() {
        return _isVIP;
    }

    public void setIsVIP(final Boolean _isVIP) {
        this._isVIP = _isVIP;
    }
    /**
     * likedProducts and likedVideos hold strings only. Nothing here stops duplicates or checks
     * that an entry exists elsewhere.
     */
    @DynamoDBAttribute(attributeName = "likedProducts")
    public List<String> getLikedProducts() {
        return _likedProducts;
    }

    public void setLikedProducts(final List<String> _likedProducts) {
        this._likedProducts = _likedProducts;
    }
    @DynamoDBAttribute(attributeName = "likedVideos")
    public List<String> getLikedVideos() {
        return _likedVideos;
    }

    public void setLikedVideos(final List<String> _likedVideos) {
        this._likedVideos = _likedVideos;
    }
    @DynamoDBAttribute(attributeName = "platform")
    public String getPlatform() {
        return _platform;
    }

    public void setPlatform(final String _platform) {
        this._platform = _platform;
    }
    /**
     * publishedVideos is kept in the user item, apart from any video table, and nothing here keeps
     * the two in step.
     */
    @DynamoDBAttribute(attributeName = "publishedVideos")
    public List<String> getPublishedVideos() {
        return _publishedVideos;
    }

    public void setPublishedVideos(final List<String> _publishedVideos) {
        this._publishedVideos = _publishedVideos;
    }
    /**
     * thumbnailUrl and thumbnailUrlTiny are stored independently; setting one leaves the other
     * unchanged.
     */
    @DynamoDBAttribute(attributeName = "thumbnailUrl")
    public String getThumbnailUrl() {
        return _thumbnailUrl;
    }

    public void setThumbnailUrl(final String _thumbnailUrl) {
        this._thumbnailUrl = _thumbnailUrl;
    }
    @DynamoDBAttribute(attributeName = "thumbnailUrlTiny")
    public String getThumbnailUrlTiny() {
        return _thumbnailUrlTiny;
    }

    public void setThumbnailUrlTiny(final String _thumbnailUrlTiny) {
        this._thumbnailUrlTiny = _thumbnailUrlTiny;
    }
    /**
     * userDescription is free text with no length limit applied here.
     */
    @DynamoDBAttribute(attributeName = "userDescription")
    public String getUserDescription() {
        return _userDescription;
    }

    public void setUserDescription(final String _userDescription) {
        this._userDescription = _userDescription;
    }
    /**
     * userDisplayName and username are separate attributes, and nothing here keeps them consistent
     * with userId.
     */
    @DynamoDBAttribute(attributeName = "userDisplayName")
    public String getUserDisplayName() {
        return _userDisplayName;
    }

    public void setUserDisplayName(final String _userDisplayName) {
        this._userDisplayName = _userDisplayName;
    }
    @DynamoDBAttribute(attributeName = "username")
    public String getUsername() {
        return _username;
    }

    public void setUsername(final String _username) {
        this._username = _username;
    }

}
