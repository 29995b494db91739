/*
 * Each run builds a fresh DynamoDB client and mapper from the Cognito credentials provider, with
 * the region fixed to EU_CENTRAL_1, and then does exactly one of the three operations. CommentsDTO
 * converts between stored CommentsDO items and CommentsModel objects in both directions. Results
 * and exceptions are wrapped in a Runnable and handed to mMainThread.post, so videoInteractor is
 * never called directly from run.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.CommentsDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.CommentsDTO;
import com.ixretix.glossom.domain.interactors.VideoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.CommentsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Reads, saves or deletes video comments in DynamoDB, picked by operation. 0 scans the
 * comments of videoId, 1 saves commentsModel, 2 deletes it. Each result or error is posted to
 * videoInteractor on the main thread.
 */
public class CommentsInteractorImpl extends AbstractInteractor {
    /**
     * Set only by the second and third constructors; operations 1 and 2 convert and send it, and
     * operation 2 also reports its id.
     */
    CommentsModel commentsModel;
    CognitoCachingCredentialsProvider credentialsProvider;
    VideoInteractor videoInteractor;
    /**
     * Set only by the first constructor; operation 0 filters the scan on it.
     */
    String videoId;
    int operation;

    /**
     * Meant for operation 0: no commentsModel is set here, so operations 1 and 2 need one of the
     * other constructors.
     */
    public CommentsInteractorImpl(final CognitoCachingCredentialsProvider credentialsProvider,
                                  final VideoInteractor videoInteractor,
                                  final String videoId,
                                  final int operation) {
        this.credentialsProvider = credentialsProvider;
        this.videoInteractor = videoInteractor;
        this.videoId = videoId;
        this.operation = operation;
    }

    /**
     * Always means save, operation 1.
     */
    public CommentsInteractorImpl(final CognitoCachingCredentialsProvider credentialsProvider,
                                  final VideoInteractor videoInteractor,
                                  final CommentsModel commentsModel) {
        this.credentialsProvider = credentialsProvider;
        this.videoInteractor = videoInteractor;
        this.commentsModel = commentsModel;
        this.operation = 1;
    }

    /**
     * videoId stays unset here, so operation 0 needs the first constructor instead.
     */
    public CommentsInteractorImpl(final CognitoCachingCredentialsProvider credentialsProvider,
                                  final VideoInteractor videoInteractor,
                                  final CommentsModel commentsModel,
                                  final int operation) {
        this.credentialsProvider = credentialsProvider;
        this.videoInteractor = videoInteractor;
        this.commentsModel = commentsModel;
        this.operation = operation;
    }

    @Override
    public void run() {
        // Any operation value other than 0, 1 or 2 does nothing and sends no callback.
        if (operation == 0) {
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

            // The id is bound as the :videoId placeholder value instead of being written into the
            // expression text.
            HashMap<String, AttributeValue> map = new HashMap<>();
            map.put(":videoId", new AttributeValue().withS(videoId));
            scanExpression.withFilterExpression("videoId = :videoId")
                    .withExpressionAttributeValues(map);

            // Nothing is kept between runs, so every call pays for a new client; the table must
            // exist in EU_CENTRAL_1.
            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
            ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

            DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

            try {
                // The scan list loads pages lazily, so network reads can still happen while
                // transfer walks it; those reads are inside this try, so their failures reach
                // error too.
                PaginatedScanList<CommentsDO> commentsDo = mapper.scan(CommentsDO.class, scanExpression);

                CommentsDTO commentsDTO = new CommentsDTO();
                // comments is final so the anonymous Runnable below can capture it.
                final ArrayList<CommentsModel> comments = commentsDTO.transfer(commentsDo);

                // Orders by CommentsModel's own compareTo; a DynamoDB scan returns items in no set
                // order.
                Collections.sort(comments);

                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.onCommentsRetrieved(comments);
                    }
                });
            } catch (final Exception e) {
                // e is final so the Runnable can hand the same exception to error.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        videoInteractor.error(e);
                    }
                });
            }
        } else if (operation == 1) {
            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
            ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

            DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

            CommentsDTO commentsDTO = new CommentsDTO();

            try {
                // reverse turns the model into a CommentsDO, and save writes it under that item's
                // key.
                mapper.save(commentsDTO.reverse(commentsModel));

                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the model that was passed in, not one read back from the table.
                        videoInteractor.onPostComment(commentsModel);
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
        } else if (operation == 2) {
            // Here client setup is inside the try, so a failure while building the client is also
            // reported through error.
            try {
                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

                CommentsDTO commentsDTO = new CommentsDTO();

                // delete locates the item by the key attributes of the converted CommentsDO.
                mapper.delete(commentsDTO.reverse(commentsModel));

                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the comment's id reaches the callback, read from the model captured
                        // when this interactor was built.
                        videoInteractor.onCommentDeleted(commentsModel.id);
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
}
