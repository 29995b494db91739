/*
 * Saves or deletes one follow relationship in DynamoDB and reports the outcome to
 * userInfoInteractor. run builds a fresh client and mapper from the stored Cognito credentials in
 * the EU_CENTRAL_1 region. It turns followersModel into a mapped item through
 * FollowersDTO.reverse, then saves that item when follow is true or deletes it otherwise. Success
 * and failure are both handed over through mMainThread, so the listener is never called directly
 * from the thread executing run.
 */
package com.ixretix.glossom.domain.interactors.impl.user;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.dto.FollowersDTO;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.FollowersModel;

public class FollowUnFollowInteractorImpl extends AbstractInteractor {

    CognitoCachingCredentialsProvider credentialsProvider;
    UserInfoInteractor userInfoInteractor;
    String userId;
    FollowersModel followersModel;
    /**
     * Chooses the write in run: true saves the item and false deletes it; the same flag is passed
     * on to onFollowersUpdated.
     */
    boolean follow;
    /**
     * Passed unchanged to onFollowersUpdated; run neither reads nor adjusts it otherwise.
     */
    int count;

    public FollowUnFollowInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider, UserInfoInteractor userInfoInteractor, String userId, FollowersModel followersModel, boolean follow, int count) {
        this.credentialsProvider = credentialsProvider;
        this.userInfoInteractor = userInfoInteractor;
        this.userId = userId;
        this.followersModel = followersModel;
        this.follow = follow;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
            ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
            final DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
            FollowersDTO followersDTO = new FollowersDTO();
            if (follow) {
                mapper.save(followersDTO.reverse(followersModel));
            } else {
                mapper.delete(followersDTO.reverse(followersModel));
            }
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.onFollowersUpdated(follow, count);
                }
            });
        } catch (final Exception e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    userInfoInteractor.error(e);
                }
            });
        }
    }


}
