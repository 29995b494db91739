/*
 * Fetches every PublicVideosDO item whose userId attribute matches the given user and reports them
 * as VideosModel objects. run builds the filter, creates a client and mapper in EU_CENTRAL_1 and
 * scans the table. It copies the scan results into videos, converts them with VideosDTO.transfer
 * and posts videosModelList to userInfoInteractor through mMainThread. Any exception, including
 * one from client setup, is reported as a new Throwable carrying the exception's toString text.
 */
package com.ixretix.glossom.domain.interactors.impl.user;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.PublicVideosDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.VideosDTO;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GetUserVideosInteractorImpl extends AbstractInteractor {

    UserInfoInteractor userInfoInteractor;
    CognitoCachingCredentialsProvider credentialsProvider;
    String userId;
    /**
     * Both lists are created once in the constructor; run only appends to them and never clears
     * them.
     */
    ArrayList<PublicVideosDO> videos;
    ArrayList<VideosModel> videosModelList;

    public GetUserVideosInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider, String userId, UserInfoInteractor userInfoInteractor) {
        this.userInfoInteractor = userInfoInteractor;
        this.credentialsProvider = credentialsProvider;
        this.userId = userId;
        videos = new ArrayList<>();
        videosModelList = new ArrayList<>();
    }

    @Override
    public void run() {
        try {
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
            HashMap<String, AttributeValue> map = new HashMap<String, AttributeValue>();
            map.put(":userId", new AttributeValue().withS(userId));
            // The placeholder :userId is bound to the value in map; the scan reads the table and
            // keeps only items whose userId attribute equals it.
            scanExpression.withFilterExpression("userId = :userId").withExpressionAttributeValues(map);

            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
            ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
            final DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

            PaginatedScanList<PublicVideosDO> result = mapper.scan(PublicVideosDO.class, scanExpression);

            // Indexing with size and get walks the lazily paged scan list, so later pages are
            // fetched here, still inside the try.
            for (int i = 0; i < result.size(); i++) {
                videos.add(result.get(i));
            }
            VideosDTO videosDTO = new VideosDTO();
            videosModelList.addAll(videosDTO.transfer(videos));

            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The Runnable passes the field itself, so the listener receives the same list
                    // object that this instance appends to.
                    userInfoInteractor.publishedVideos(videosModelList);
                }
            });

        } catch (final Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.error(new Throwable(e.toString()));
                }
            });
        }
    }
}
