/*
 * Maps one item of the public videos DynamoDB table onto a bean, which the mapper reads and writes
 * through its getters and setters. Each getter's annotation names the stored attribute. id is the
 * hash key and there is no range key. All fields are boxed, so an attribute missing from a loaded
 * item stays null.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBNativeBoolean;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

/**
 * The mapper uses this exact table name, so the table must exist under it in the configured
 * region.
 */
@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-PublicVideos")

public class PublicVideosDO {
    /**
     * The attribute names come from the getter annotations, not from these underscore field names.
     */
    private String _id;
    private Double _comments;
    private Double _createdAt;
    private String _description;
    private String _gifThumbnail;
    private Boolean _isFeatured;
    private Boolean _isPublished;
    private Boolean _isTranscoded;
    private String _land;
    private String _language;
    private Double _likes;
    private String _platform;
    private List<String> _products;
    private Double _rowType;
    private String _streamUrl;
    private String _thumbnail;
    private String _title;
    private String _url;
    private String _urlKey;
    private String _userId;
    private String _userName;
    private Double _views;

    /**
     * The hash key alone identifies an item: loading or saving one needs id set.
     */
    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    /**
     * Numeric attributes map to Double, so a stored count such as 12 comes back as 12.0.
     */
    @DynamoDBAttribute(attributeName = "comments")
    public Double getComments() {
        return _comments;
    }

    public void setComments(final Double _comments) {
        this._comments = _comments;
    }
    /**
     * createdAt is stored as a plain number, with no date conversion by the mapper.
     */
    @DynamoDBAttribute(attributeName = "createdAt")
    public Double getCreatedAt() {
        return _createdAt;
    }

    public void setCreatedAt(final Double _createdAt) {
        this._createdAt = _createdAt;
    }
    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return _description;
    }

    public void setDescription(final String _description) {
        this._description = _description;
    }
    @DynamoDBAttribute(attributeName = "gifThumbnail")
    public String getGifThumbnail() {
        return _gifThumbnail;
    }

    public void setGifThumbnail(final String _gifThumbnail) {
        this._gifThumbnail = _gifThumbnail;
    }
    /**
     * Native boolean stores the value as a DynamoDB BOOL instead of the mapper's default number 1
     * or 0. The same holds for isPublished and isTranscoded.
     */
    @DynamoDBAttribute(attributeName = "isFeatured")
    @DynamoDBNativeBoolean
    public Boolean getIsFeatured() {
        return _isFeatured;
    }

    public void setIsFeatured(final Boolean _isFeatured) {
        this._isFeatured = _isFeatured;
    }
    @DynamoDBAttribute(attributeName = "isPublished")
    @DynamoDBNativeBoolean
    public Boolean getIsPublished() {
        return _isPublished;
    }

    public void setIsPublished(final Boolean _isPublished) {
        this._isPublished = _isPublished;
    }
    /**
     * Like the other two flags, a null here means the attribute was absent, which is distinct from
     * false.
     */
    @DynamoDBAttribute(attributeName = "isTranscoded")
    @DynamoDBNativeBoolean
    public Boolean getIsTranscoded() {
        return _isTranscoded;
    }

    public void setIsTranscoded(final Boolean _isTranscoded) {
        this._isTranscoded = _isTranscoded;
    }
    @DynamoDBAttribute(attributeName = "land")
    public String getLand() {
        return _land;
    }

    public void setLand(final String _land) {
        this._land = _land;
    }
    @DynamoDBAttribute(attributeName = "language")
    public String getLanguage() {
        return _language;
    }

    public void setLanguage(final String _language) {
        this._language = _language;
    }
    /**
     * likes and views are separate numbers, and nothing here keeps them consistent with each other
     * or with comments.
     */
    @DynamoDBAttribute(attributeName = "likes")
    public Double getLikes() {
        return _likes;
    }

    public void setLikes(final Double _likes) {
        this._likes = _likes;
    }
    @DynamoDBAttribute(attributeName = "platform")
    public String getPlatform() {
        return _platform;
    }

    public void setPlatform(final String _platform) {
        this._platform = _platform;
    }
    /**
     * products is a list of strings stored inside the item. The setter keeps the caller's list
     * itself, so later changes to that list show here.
     */
    @DynamoDBAttribute(attributeName = "products")
    public List<String> getProducts() {
        return _products;
    }

    public void setProducts(final List<String> _products) {
        this._products = _products;
    }
    /**
     * rowType is an ordinary numeric attribute; the mapper treats it no differently from the
     * counts.
     */
    @DynamoDBAttribute(attributeName = "rowType")
    public Double getRowType() {
        return _rowType;
    }

    public void setRowType(final Double _rowType) {
        this._rowType = _rowType;
    }
    /**
     * streamUrl, thumbnail, gifThumbnail, url and urlKey are independent strings; setting one
     * changes none of the others.
     */
    @DynamoDBAttribute(attributeName = "streamUrl")
    public String getStreamUrl() {
        return _streamUrl;
    }

    public void setStreamUrl(final String _streamUrl) {
        this._streamUrl = _streamUrl;
    }
    @DynamoDBAttribute(attributeName = "thumbnail")
    public String getThumbnail() {
        return _thumbnail;
    }

    public void setThumbnail(final String _thumbnail) {
        this._thumbnail = _thumbnail;
    }
    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return _title;
    }

    public void setTitle(final String _title) {
        this._title = _title;
    }
    @DynamoDBAttribute(attributeName = "url")
    public String getUrl() {
        return _url;
    }

    public void setUrl(final String _url) {
        this._url = _url;
    }
    @DynamoDBAttribute(attributeName = "urlKey")
    public String getUrlKey() {
        return _urlKey;
    }

    public void setUrlKey(final String _urlKey) {
        this._urlKey = _urlKey;
    }
    /**
     * userId and userName are plain attributes, not keys, so the mapper cannot load a video by
     * either of them.
     */
    @DynamoDBAttribute(attributeName = "userId")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }
    @DynamoDBAttribute(attributeName = "userName")
    public String getUserName() {
        return _userName;
    }

    public void setUserName(final String _userName) {
        this._userName = _userName;
    }
    @DynamoDBAttribute(attributeName = "views")
    public Double getViews() {
        return _views;
    }

    /**
     * Views are stored as Double, so a count of 1000 written here reads back as 1000.0.
     */
    public void setViews(final Double _views) {
        this._views = _views;
    }

}
