/*
 * Reads one user's profile item from DynamoDB and delivers it to whichever listener the
 * constructor was given. The two constructors differ only in the listener type, and isEditProfile
 * records which one was used so run can route both the result and any error. run builds a client
 * and mapper in EU_CENTRAL_1 and loads the UsersDO item whose hash key is userId. It then converts
 * the item with UserDTO.transfer and posts the model through mMainThread.
 */
package com.ixretix.glossom.domain.interactors.impl.user;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.dto.UserDTO;
import com.ixretix.glossom.domain.interactors.EditProfileInteractor;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.UserModel;

public class GetUserInfoInteractorImpl extends AbstractInteractor {

    UserInfoInteractor userInfoInteractor;
    /**
     * Set to true only by the EditProfileInteractor constructor; when false, run relies on
     * userInfoInteractor being the listener.
     */
    boolean isEditProfile = false;
    String userId;
    /**
     * Overwritten on each run; the posted Runnable reads userModel from this field when it
     * executes, not from a copy taken at posting time.
     */
    UsersDO result;
    UserModel userModel;
    CognitoCachingCredentialsProvider credentialsProvider;
    EditProfileInteractor editProfileInteractor;

    public GetUserInfoInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider, EditProfileInteractor editProfileInteractor, String userId) {
        this.credentialsProvider = credentialsProvider;
        this.editProfileInteractor = editProfileInteractor;
        this.userId = userId;
        isEditProfile = true;
    }

    public GetUserInfoInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider, UserInfoInteractor userInfoInteractor, String userId) {
        this.credentialsProvider = credentialsProvider;
        this.userInfoInteractor = userInfoInteractor;
        this.userId = userId;
    }

    @Override
    public void run() {

        // Client construction sits outside the try, so an exception while building the client or
        // mapper reaches neither listener.
        AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
        ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
        final DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

        try {
            // load uses userId as the hash key only; the mapper returns null when no item exists,
            // and that null goes straight into transfer.
            result = mapper.load(UsersDO.class, userId);
            UserDTO userDTO = new UserDTO();
            userModel = userDTO.transfer(result);

            if (isEditProfile) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        editProfileInteractor.updateView(userModel);
                    }
                });
            } else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        userInfoInteractor.updateView(userModel);
                    }
                });
            }

        } catch (Exception e) {
            if (isEditProfile) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        editProfileInteractor.error(new Throwable("Error"));
                    }
                });
            } else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        userInfoInteractor.error(new Throwable("Error"));
                    }
                });
            }
        }
    }
}
