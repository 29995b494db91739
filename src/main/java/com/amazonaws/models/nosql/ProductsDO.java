/*
 * Maps one product record to a DynamoDB table keyed only by id, with no secondary index declared,
 * so a single product is reached through its id. Besides its text fields it holds a list of
 * strings under videos, which the mapper writes as one attribute on save and rebuilds on load.
 * Fields stay null until set, and no value is checked.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.List;

@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-Products")

public class ProductsDO {
    private String _id;
    private String _amazonAffLink;
    private String _amazonId;
    private String _brand;
    private String _description;
    private String _thumbnail;
    private String _title;
    private List<String> _videos;

    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    @DynamoDBAttribute(attributeName = "amazonAffLink")
    public String getAmazonAffLink() {
        return _amazonAffLink;
    }

    public void setAmazonAffLink(final String _amazonAffLink) {
        this._amazonAffLink = _amazonAffLink;
    }
    @DynamoDBAttribute(attributeName = "amazonId")
    public String getAmazonId() {
        return _amazonId;
    }

    public void setAmazonId(final String _amazonId) {
        this._amazonId = _amazonId;
    }
    @DynamoDBAttribute(attributeName = "brand")
    public String getBrand() {
        return _brand;
    }

    public void setBrand(final String _brand) {
        this._brand = _brand;
    }
    @DynamoDBAttribute(attributeName = "description")
    public String getDescription() {
        return _description;
    }

    public void setDescription(final String _description) {
        this._description = _description;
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
    /**
     * getVideos returns the held list itself and setVideos keeps the caller's list as given, so
     * any change a holder makes to that list shows up in this object and in the next save.
     */
    @DynamoDBAttribute(attributeName = "videos")
    public List<String> getVideos() {
        return _videos;
    }

    public void setVideos(final List<String> _videos) {
        this._videos = _videos;
    }

}
