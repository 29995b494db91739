/*
 * Writes a UsersDO item to DynamoDB as a partial update and tells one of three possible listeners
 * how it went. Each constructor stores a different listener. run picks the recipient by checking
 * userInfoInteractor first, then usersResult, and otherwise falls back to editProfileInteractor.
 * The UserInfoInteractor and EditProfileInteractor listeners are reached through mMainThread,
 * while the InteractorCallBack is called directly on the thread executing run. Errors are logged
 * and then go to the same recipient that success would.
 */
package com.ixretix.glossom.domain.interactors.impl.user;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.dto.UserDTO;
import com.ixretix.glossom.domain.interactors.EditProfileInteractor;
import com.ixretix.glossom.domain.interactors.InteractorCallBack;
import com.ixretix.glossom.domain.interactors.UserInfoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.UserModel;

public class SaveUserInfoInteractorImpl extends AbstractInteractor {

    /**
     * Initialised to null so the null checks in run can tell which constructor was used; each
     * constructor sets exactly one of the three listeners.
     */
    UserInfoInteractor userInfoInteractor = null;
    EditProfileInteractor editProfileInteractor = null;
    CognitoCachingCredentialsProvider credentialsProvider;
    UsersDO usersDO;
    /**
     * Set only by the first constructor; unlike the other listeners, it is invoked synchronously
     * rather than posted.
     */
    InteractorCallBack<UsersDO> usersResult;

    public SaveUserInfoInteractorImpl(UsersDO usersDO, CognitoCachingCredentialsProvider credentialsProvider,
                                      InteractorCallBack<UsersDO> usersResult) {
        this.credentialsProvider = credentialsProvider;
        this.usersResult = usersResult;
        this.usersDO = usersDO;
    }

    public SaveUserInfoInteractorImpl(UsersDO usersDO,
                                      EditProfileInteractor editProfileInteractor, CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        this.editProfileInteractor = editProfileInteractor;
        this.usersDO = usersDO;
    }

    public SaveUserInfoInteractorImpl(UsersDO usersDO,
                                      UserInfoInteractor userInfoInteractor, CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        this.userInfoInteractor = userInfoInteractor;
        this.usersDO = usersDO;
    }

    @Override
    public void run() {
        try {

            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
            ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
            final DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

            // Attributes that are null on usersDO are skipped, so the stored values stay.
            mapper.save(usersDO, new DynamoDBMapperConfig(DynamoDBMapperConfig.SaveBehavior.UPDATE_SKIP_NULL_ATTRIBUTES));


            if (userInfoInteractor != null) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // This listener gets no model back, only null, as its success signal.
                        userInfoInteractor.updateView(null);
                    }
                });
            } else if (usersResult != null) {
                // Receives the same usersDO object that was saved, not a reloaded copy, so
                // attributes skipped as null are still null here.
                usersResult.success(usersDO);
            } else {
                // Reached only when neither other listener is set, so editProfileInteractor is
                // taken to be non-null; the model is built from usersDO inside the Runnable, at
                // the time mMainThread runs it.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        UserDTO userDTO = new UserDTO();
                        UserModel userModel = userDTO.transfer(usersDO);
                        editProfileInteractor.updateView(userModel);
                    }
                });
            }
        } catch (final Exception e) {
            // Logged under the tag SAVE Error before dispatch; each listener then gets a new
            // Throwable built from the exception's toString, not the exception itself.
            Log.d("SAVE Error", e.toString());
            if (userInfoInteractor != null) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        userInfoInteractor.error(new Throwable(e.toString()));
                    }
                });
            } else if (usersResult != null) {
                usersResult.error(new Throwable(e.toString()));
            } else {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        editProfileInteractor.error(new Throwable(e.toString()));
                    }
                });
            }
        }
    }
}
