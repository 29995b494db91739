/*
 * Maps one liked-product record to a DynamoDB table keyed by id, with the getLikedProductsOfUser
 * index keyed on userId so that all products liked by one user can be queried together; the mapper
 * moves values in and out through the getters and setters.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-LikedProducts")

public class LikedProductsDO {
    private String _id;
    private Double _date;
    private String _productId;
    private String _userId;

    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    /**
     * Unlike the String dates in the other classes here, date is a Double and is stored as a
     * DynamoDB number, so it compares numerically; this class uses it in no index.
     */
    @DynamoDBAttribute(attributeName = "date")
    public Double getDate() {
        return _date;
    }

    public void setDate(final Double _date) {
        this._date = _date;
    }
    @DynamoDBAttribute(attributeName = "productId")
    public String getProductId() {
        return _productId;
    }

    public void setProductId(final String _productId) {
        this._productId = _productId;
    }
    @DynamoDBIndexHashKey(attributeName = "userId", globalSecondaryIndexName = "getLikedProductsOfUser")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }

}
