/*
 * Checks DynamoDB for an existing user with a given email. register stores its inputs and starts
 * the UseCase with a GetUserSubscriber. buildUseCaseObservable returns a scan filtered on that
 * email, which emits the first matching UsersDO, or null when there is none. The subscriber then
 * passes the value to usersResult.success, or any failure to usersResult.error.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.interactors.InteractorCallBack;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class EmailSignUpInteractorImpl extends UseCase {
    private final String TAG = EmailSignUpInteractorImpl.class.getSimpleName();
    String userName;
    String email;
    String password;
    CognitoCachingCredentialsProvider credentialsProvider;
    InteractorCallBack<UsersDO> usersResult;

    /**
     * Starts nothing; a lookup runs only after register is called.
     */
    public EmailSignUpInteractorImpl(final CognitoCachingCredentialsProvider credentialsProvider,
                                     final InteractorCallBack<UsersDO> usersResult) {
        this.credentialsProvider = credentialsProvider;
        this.usersResult = usersResult;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return isUserExist();
    }

    /**
     * The fields are set before execute because the observable reads email when it runs.
     */
    public void register(final String userName, final String email, final String password) {
        this.userName = userName;
        this.email = email;
        this.password = password;

        execute(new GetUserSubscriber());
    }

    private Observable isUserExist() {
        return Observable.create(new Observable.OnSubscribe<UsersDO>() {
            @Override
            public void call(Subscriber<? super UsersDO> subscriber) {

                DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

                HashMap<String, AttributeValue> map = new HashMap<>();
                // The email is bound as the :email placeholder value instead of being written into
                // the expression.
                map.put(":email", new AttributeValue().withS(email));
                scanExpression.withFilterExpression("email = :email")
                        .withExpressionAttributeValues(map);

                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);

                // An exception reaches the subscriber through onError.
                try {
                    PaginatedScanList<UsersDO> result = mapper.scan(UsersDO.class, scanExpression);

                    // null means no user has this email, and success receives that null, so
                    // callers must expect it.
                    UsersDO usersDO = null;
                    // size() on the paginated list pulls in every remaining page first. With
                    // several matches, whichever the scan lists first is taken, since scans have
                    // no set order.
                    if(result.size() > 0) {
                        usersDO = result.get(0);
                    }

                    subscriber.onNext(usersDO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only onNext and onError act: success gets the UsersDO or null, and error gets the exception.
     */
    private final class GetUserSubscriber extends DefaultSubscriber<UsersDO> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            usersResult.error(e);
        }

        @Override
        public void onNext(UsersDO usersDO) {
            usersResult.success(usersDO);
        }
    }
}
