/*
 * Maps one item of the reports DynamoDB table for the mapper. id is the hash key, with no range
 * key, and date, itemId and type are all strings. Because date is kept as text, any parsing or
 * ordering of it is left to callers.
 */
package com.amazonaws.models.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "meandmore-mobilehub-1072031080-Reports")

public class ReportsDO {
    private String _id;
    private String _date;
    private String _itemId;
    private String _type;

    /**
     * Only id identifies a report, so two reports about the same itemId need different ids.
     */
    @DynamoDBAttribute(attributeName = "id")
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    @DynamoDBAttribute(attributeName = "date")
    public String getDate() {
        return _date;
    }

    public void setDate(final String _date) {
        this._date = _date;
    }
    @DynamoDBAttribute(attributeName = "itemId")
    public String getItemId() {
        return _itemId;
    }

    public void setItemId(final String _itemId) {
        this._itemId = _itemId;
    }
    /**
     * type is a free string; no set of allowed values is enforced here.
     */
    @DynamoDBAttribute(attributeName = "type")
    public String getType() {
        return _type;
    }

    public void setType(final String _type) {
        this._type = _type;
    }

}
