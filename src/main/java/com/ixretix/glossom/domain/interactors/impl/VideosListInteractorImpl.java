/*
 * Loads video records from DynamoDB with a scan and hands them, converted to VideosModel, to a
 * VideosListInteractor on mMainThread. With a videoId, the scan keeps only the record with that
 * id; without one, it keeps records that are both published and transcoded. A failed scan and an
 * empty result report the same generic "Error", so the receiver cannot tell them apart. Each run
 * appends into lists created once in the constructor.
 */
package com.ixretix.glossom.domain.interactors.impl;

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
import com.ixretix.glossom.domain.interactors.VideosListInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;
import java.util.HashMap;

public class VideosListInteractorImpl extends AbstractInteractor {

    VideosListInteractor videosListInteractor;
    CognitoCachingCredentialsProvider credentialsProvider;
    ArrayList<PublicVideosDO> videos;
    ArrayList<VideosModel> videosModelList;
    /**
     * null selects the published-and-transcoded listing in run(); any non-null value, even an
     * empty one, switches to the id filter.
     */
    String videoId=null;


    public VideosListInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
            , VideosListInteractor videosListInteractor) {
        this.credentialsProvider=credentialsProvider;
        this.videosListInteractor = videosListInteractor;
        videos=new ArrayList<>();
        videosModelList=new ArrayList<>();
    }

    public VideosListInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
            , VideosListInteractor videosListInteractor,String videoId) {
        this.credentialsProvider=credentialsProvider;
        this.videosListInteractor = videosListInteractor;
        videos=new ArrayList<>();
        videosModelList=new ArrayList<>();
        this.videoId = videoId;

    }

    @Override
    public void run() {

        // This is a scan with a filter expression, not a key lookup, so matching is done against
        // the filter rather than a primary-key query.
        DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

        if(videoId!=null) {
            HashMap<String, AttributeValue> eav3 = new HashMap<String, AttributeValue>();


            // The :id placeholder is bound as a string value, and the filter compares the id
            // attribute against it.
            eav3.put(":id", new AttributeValue().withS(videoId));

            scanExpression.withFilterExpression("id = :id")
                    .withExpressionAttributeValues(eav3);
        }else{
            HashMap<String, AttributeValue> eav3 = new HashMap<String, AttributeValue>();

            // Both placeholders are boolean true, so a record must have both flags set to be
            // listed.
            eav3.put(":isPublished", new AttributeValue().withBOOL(true));
            eav3.put(":isTranscoded", new AttributeValue().withBOOL(true));
            scanExpression.withFilterExpression("isPublished = :isPublished and isTranscoded = :isTranscoded")
                    .withExpressionAttributeValues(eav3);
        }

        PaginatedScanList<PublicVideosDO> result = null;


        try {
            // If the scan throws, an error is posted and the method returns before the loop, so
            // the loop never reads a null result.
            result = mapper.scan(PublicVideosDO.class, scanExpression);

        } catch (Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    videosListInteractor.error(new Throwable("Error"));
                }
            });
            return;
        }

        // The items are copied into the videos ArrayList because VideosDTO.transfer is given that
        // list.
        for (int i = 0; i < result.size(); i++) {
            videos.add(result.get(i));

        }

        // An empty list is reported as an error rather than delivered as an empty view.
        if(videos.size()==0){
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    videosListInteractor.error(new Throwable("Error"));
                }
            });
        }else {
            VideosDTO videosDTO=  new VideosDTO();

            // Converts the stored records to VideosModel objects before the list is posted to the
            // main thread.
            videosModelList.addAll(videosDTO.transfer(videos));

            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    videosListInteractor.updateView(videosModelList);
                }
            });
        }
    }



}
