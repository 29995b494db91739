/*
 * Reads or writes the like records of one video in a DynamoDB table, depending on operation. QUERY
 * scans for every record whose videoId matches and hands the converted models to
 * videoInteractor.onLikedVideosRetrieved. SAVE stores the record built from likedVideosModel when
 * like is true and deletes it otherwise, then reports like and count to onLikedVideosUpdated.
 * Every outcome, success or exception, reaches videoInteractor only through a Runnable posted to
 * mMainThread, never by a direct call from run().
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
import com.ixretix.glossom.domain.interactors.VideoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.LikedVideosModel;

import java.util.ArrayList;
import java.util.HashMap;

public class LikedVideosInteractorImpl extends AbstractInteractor {
    CognitoCachingCredentialsProvider credentialsProvider;
    VideoInteractor videoInteractor;
    String videoId;
    LikedVideosModel likedVideosModel;
    /**
     * Set at construction. run() compares it with both constants in turn, so a null operation
     * makes run() do nothing at all.
     */
    Operation operation;
    /**
     * Only the second constructor sets like and count; with the first they stay false and 0. count
     * is not used here except to be passed back unchanged to onLikedVideosUpdated.
     */
    boolean like;
    int count;

    /**
     * Enough for QUERY, which needs only videoId. likedVideosModel stays null here, so SAVE
     * depends on the other constructor.
     */
    public LikedVideosInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider,
                                     VideoInteractor videoInteractor,
                                     String videoId,
                                     Operation operation) {
        this.credentialsProvider = credentialsProvider;
        this.videoInteractor = videoInteractor;
        this.videoId = videoId;
        this.operation = operation;
    }

    public LikedVideosInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider,
                                     VideoInteractor videoInteractor,
                                     LikedVideosModel likedVideosModel,
                                     Operation operation,
                                     boolean like,
                                     int count) {
        // videoId is read from the model, so a null likedVideosModel throws here before any field
        // is assigned.
        this(credentialsProvider, videoInteractor, likedVideosModel.videoId, operation);
        this.likedVideosModel = likedVideosModel;
        this.like = like;
        this.count = count;
    }

    /**
     * A scan reads the whole table and keeps the items whose videoId equals the bound :videoId
     * value. The PaginatedScanList it returns may fetch further pages while it is being iterated.
     */
    private PaginatedScanList<LikedVideosDO> getLikedVideos() {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        HashMap<String, AttributeValue> eav = new HashMap<>();
        eav.put(":videoId", new AttributeValue().withS(videoId));
        scanExpression.withFilterExpression("videoId = :videoId").withExpressionAttributeValues(eav);
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        // Both branches of run() pin their client to EU_CENTRAL_1, so every request from this
        // class goes to that region.
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        return mapper.scan(LikedVideosDO.class, scanExpression);
    }

    @Override
    public void run() {
        if (operation == Operation.QUERY) {
            try {
                final PaginatedScanList<LikedVideosDO> videoLikes = getLikedVideos();
                final ArrayList<LikedVideosModel> likedVideosModels = new ArrayList<>();
                LikedVideosDTO likedVideosDTO = new LikedVideosDTO();
                // The conversion iterates the paginated list inside the try, so a failure while
                // loading a later page is also reported through error.
                likedVideosModels.addAll(likedVideosDTO.transfer(videoLikes));
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.onLikedVideosRetrieved(likedVideosModels);
                    }
                });
            } catch (final Exception e) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.error(e);
                    }
                });
            }
        }
        if (operation == Operation.SAVE) {
            try {
                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                LikedVideosDTO likedVideosDTO = new LikedVideosDTO();
                // A true like means the record should exist, so it is saved; false means it should
                // not, so it is deleted. Both paths convert the model with the same reverse call.
                if (like)
                    mapper.save(likedVideosDTO.reverse(likedVideosModel));
                else
                    mapper.delete(likedVideosDTO.reverse(likedVideosModel));
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.onLikedVideosUpdated(like, count);
                    }
                });
            } catch (final Exception e) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.error(e);
                    }
                });
            }
        }
    }

    public enum Operation {
        QUERY,
        SAVE
    }
}
