/*
 * Saves one prebuilt report record to DynamoDB as is. The outcome reaches videoInteractor through
 * mMainThread: saveReport on success, error on failure.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.models.nosql.ReportsDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.interactors.VideoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;

public class ReportVideoInteractorImpl extends AbstractInteractor {
    CognitoCachingCredentialsProvider  credentialsProvider;
    ReportsDO reportsDO;
    VideoInteractor videoInteractor;
    public ReportVideoInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider,
                                     ReportsDO reportsDO,
                                     VideoInteractor videoInteractor){
        this.credentialsProvider = credentialsProvider;
        this.reportsDO = reportsDO;
        this.videoInteractor = videoInteractor;
    }

    @Override
    public void run() {
        // The client and mapper are built before the try, so an exception during this setup leaves
        // run() without posting any callback.
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
        try {
            mapper.save(reportsDO);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    videoInteractor.saveReport();
                }
            });
        } catch (final Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    // Only the exception's text is kept: the new Throwable carries e.toString() as
                    // its message, not the original type or stack trace.
                    videoInteractor.error(new Throwable(e.toString()));
                }
            });
        }
    }
}
