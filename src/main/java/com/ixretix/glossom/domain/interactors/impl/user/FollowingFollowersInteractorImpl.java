/*
 * Loads both sides of a user's follow graph from DynamoDB: the rows where userId is the followee
 * (followers) and the rows where it is the follower (followings). The constructor builds one
 * client and mapper in EU_CENTRAL_1 that both query methods reuse. run calls getFollowers and then
 * getFollowings, converts each result through FollowersDTO.transfer and posts it to
 * userInfoInteractor via mMainThread. The two lookups sit in separate try blocks, so a failure in
 * the first still lets the second run, and one run can post two error calls.
 */
package com.ixretix.glossom.domain.interactors.impl.user;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.FollowersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.FollowersDTO;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.FollowersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowingFollowersInteractorImpl extends AbstractInteractor {

    UserInfoInteractor userInfoInteractor;
    String userId;
    DynamoDBMapper mapper;
    AmazonDynamoDBClient ddbClient;
    DynamoDBScanExpression scanExpression;
    /**
     * Rebuilt by each query method before use; it holds the single placeholder value bound into
     * that method's filter expression.
     */
    HashMap<String, AttributeValue> map;
    CognitoCachingCredentialsProvider credentialsProvider;

    public FollowingFollowersInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider, UserInfoInteractor userInfoInteractor, String userId) {
        this.credentialsProvider = credentialsProvider;
        this.userInfoInteractor = userInfoInteractor;
        this.userId = userId;
        scanExpression = new DynamoDBScanExpression();
        ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        mapper = new DynamoDBMapper(ddbClient);
    }

    @Override
    public void run() {
        final FollowersDTO followersDTO = new FollowersDTO();

        // Exceptions caught here include those from the scan list's lazy paging, because transfer
        // walks the list and can trigger further page loads inside this block.
        try {
            List<FollowersDO> followers = getFollowers();
            final ArrayList<FollowersModel> followersModel = followersDTO.transfer(followers);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.onFollowersRetrieved(followersModel);
                }
            });
        } catch (Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.error(new Throwable("Error"));
                }
            });
        }

        try {
            List<FollowersDO> following = getFollowings();
            final ArrayList<FollowersModel> followingModel = followersDTO.transfer(following);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.onFollowingsRetrieved(followingModel);
                }
            });
        } catch (Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.error(new Throwable("Error"));
                }
            });
        }
    }

    /**
     * Scans the FollowersDO table and keeps only items whose followee attribute equals userId;
     * DynamoDB applies the filter after reading, so the scan still reads every item. With userId
     * u1, a row follower=u2, followee=u1 is returned and a row follower=u1, followee=u3 is not.
     */
    private PaginatedScanList<FollowersDO> getFollowers() {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        map = new HashMap<String, AttributeValue>();
        map.put(":followee", new AttributeValue().withS(userId));
        scanExpression.withFilterExpression("followee = :followee").withExpressionAttributeValues(map);
        return mapper.scan(FollowersDO.class, scanExpression);
    }

    /**
     * Mirrors getFollowers but filters on the follower attribute, so with userId u1 the row
     * follower=u1, followee=u3 is returned instead.
     */
    private PaginatedScanList<FollowersDO> getFollowings() {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        map = new HashMap<String, AttributeValue>();
        map.put(":follower", new AttributeValue().withS(userId));
        scanExpression.withFilterExpression("follower = :follower").withExpressionAttributeValues(map);
        return mapper.scan(FollowersDO.class, scanExpression);
    }

}
