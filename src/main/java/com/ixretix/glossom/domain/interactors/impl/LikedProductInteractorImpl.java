/*
 * Loads every liked-video entry whose userId matches and delivers the list to likesInteractor. run
 * scans through getLikedVideos, converts the result with LikedVideosDTO, and posts either the list
 * or the exception through mMainThread. A new DynamoDB client fixed to EU_CENTRAL_1 is built on
 * each call.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.LikedVideosDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.LikedVideosDTO;
import com.ixretix.glossom.domain.interactors.LikesInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;
import java.util.HashMap;

public class LikedProductInteractorImpl extends AbstractInteractor {
    CognitoCachingCredentialsProvider credentialsProvider;
    LikesInteractor likesInteractor;
    String userId;

    public LikedProductInteractorImpl(final CognitoCachingCredentialsProvider credentialsProvider,
                                      final LikesInteractor likesInteractor,
                                      final String userId) {
        this.credentialsProvider = credentialsProvider;
        this.likesInteractor = likesInteractor;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            // The scan list fetches pages lazily, so network reads may still happen inside
            // transfer below; both calls sit in this try, so their failures reach error.
            PaginatedScanList<LikedVideosDO> videoLikes = getLikedVideos();

            final ArrayList<LikedVideosModel> likedVideosModels = new ArrayList<>();

            LikedVideosDTO likedVideosDTO = new LikedVideosDTO();
            // Copies the converted entries into a fresh final list that the Runnable can capture.
            likedVideosModels.addAll(likedVideosDTO.transfer(videoLikes));

            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    likesInteractor.getUserLikedVideos(likedVideosModels);
                }
            });
        } catch (final Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    likesInteractor.error(e);
                }
            });
        }
    }

    /**
     * Builds a new client and mapper per call and returns the paginated result before any of it is
     * read.
     */
    private PaginatedScanList<LikedVideosDO> getLikedVideos() {

        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

        HashMap<String, AttributeValue> map = new HashMap<>();
        // The user id is bound as the :userId placeholder value instead of being written into the
        // expression.
        map.put(":userId", new AttributeValue().withS(userId));
        scanExpression.withFilterExpression("userId = :userId")
                .withExpressionAttributeValues(map);

        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

        return mapper.scan(LikedVideosDO.class,
                scanExpression);
    }
}
