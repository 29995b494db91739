/*
 * Gathers the activity around one user's videos from DynamoDB and delivers it in three callbacks.
 * run() first scans PublicVideosDO for rows with this userId. It then scans likes per video,
 * followers whose followee is the user, and comments per video, posting onLikesRetrieved,
 * onFollowersRetrieved and onCommentsRetrieved in that order through mMainThread. The video list
 * from the first scan drives both per-video loops. Every helper builds its own client, mapper and
 * filter, so the helpers share no state except userId and credentialsProvider.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.models.nosql.CommentsDO;
import com.amazonaws.models.nosql.FollowersDO;
import com.amazonaws.models.nosql.LikedVideosDO;
import com.amazonaws.models.nosql.PublicVideosDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.CommentsDTO;
import com.ixretix.glossom.domain.dto.FollowersDTO;
import com.ixretix.glossom.domain.dto.LikedVideosDTO;
import com.ixretix.glossom.domain.dto.VideosDTO;
import com.ixretix.glossom.domain.interactors.NotificationsInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.FollowersModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationsInteractorImpl extends AbstractInteractor {
    CognitoCachingCredentialsProvider credentialsProvider;
    NotificationsInteractor notificationsInteractor;
    String userId;

    public NotificationsInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider,
                                       NotificationsInteractor notificationsInteractor,
                                       String userId) {
        this.credentialsProvider = credentialsProvider;
        this.notificationsInteractor = notificationsInteractor;
        this.userId = userId;
    }

    /**
     * Keeps the videos whose userId attribute equals this.userId, converted through VideosDTO.
     * Their ids drive the like and comment lookups in run().
     */
    private ArrayList<VideosModel> getVideos() {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        HashMap<String, AttributeValue> eav = new HashMap<>();
        eav.put(":userId", new AttributeValue().withS(userId));
        scanExpression.withFilterExpression("userId = :userId").withExpressionAttributeValues(eav);
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        VideosDTO videosDTO = new VideosDTO();
        return videosDTO.transfer(mapper.scan(PublicVideosDO.class, scanExpression));
    }

    /**
     * Filters on followee rather than userId, so the rows returned are those in which this user is
     * the followee.
     */
    private ArrayList<FollowersModel> getFollowers() {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        HashMap<String, AttributeValue> eav = new HashMap<>();
        eav.put(":followee", new AttributeValue().withS(userId));
        scanExpression.withFilterExpression("followee = :followee").withExpressionAttributeValues(eav);
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        FollowersDTO followersDTO = new FollowersDTO();
        return followersDTO.transfer(mapper.scan(FollowersDO.class, scanExpression));
    }

    /**
     * Takes the video id as a parameter rather than a field because run() calls it once per video.
     * Each call is a separate full table scan with a freshly built client.
     */
    private ArrayList<LikedVideosModel> getLikes(String videoId) {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        HashMap<String, AttributeValue> eav = new HashMap<>();
        eav.put(":videoId", new AttributeValue().withS(videoId));
        scanExpression.withFilterExpression("videoId = :videoId").withExpressionAttributeValues(eav);
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        LikedVideosDTO likedVideosDTO = new LikedVideosDTO();
        return likedVideosDTO.transfer(mapper.scan(LikedVideosDO.class, scanExpression));
    }

    /**
     * Same shape as getLikes but applied to the comments table, again with the video id passed in
     * by run().
     */
    private ArrayList<CommentsModel> getComments(String videoId) {
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
        HashMap<String, AttributeValue> eav = new HashMap<>();
        eav.put(":videoId", new AttributeValue().withS(videoId));
        scanExpression.withFilterExpression("videoId = :videoId").withExpressionAttributeValues(eav);
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        CommentsDTO commentsDTO = new CommentsDTO();
        return commentsDTO.transfer(mapper.scan(CommentsDO.class, scanExpression));
    }

    @Override
    public void run() {
        // An exception from any scan ends the run: the callbacks still to come are replaced by
        // one error.
        try {
            // With V videos a run performs 1 + V + 1 + V scans. For 3 videos that is 1 video scan,
            // 3 like scans, 1 follower scan and 3 comment scans, 8 in all. An empty video list
            // skips both loops and still posts empty like and comment lists.
            final ArrayList<VideosModel> videosModels = getVideos();
            // Likes from all videos are merged into one flat list in video order, so the callback
            // gets no grouping by video.
            final ArrayList<LikedVideosModel> likedVideosModels = new ArrayList<>();
            for (VideosModel videosModel : videosModels) {
                likedVideosModels.addAll(getLikes(videosModel.id));
            }
            // The list is final and is not touched after posting, so the Runnable can read it
            // later without a copy.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    notificationsInteractor.onLikesRetrieved(likedVideosModels);
                }
            });
            final ArrayList<FollowersModel> followersModels = getFollowers();
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    notificationsInteractor.onFollowersRetrieved(followersModels);
                }
            });
            // Comments are gathered only after followers, reusing videosModels from the first scan
            // rather than scanning the videos again.
            final ArrayList<CommentsModel> commentsModels = new ArrayList<>();
            for (VideosModel videosModel : videosModels) {
                commentsModels.addAll(getComments(videosModel.id));
            }
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    notificationsInteractor.onCommentsRetrieved(commentsModels);
                }
            });
        } catch (final Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    notificationsInteractor.error(e);
                }
            });
        }
    }
}
