/*
 * Fetches all liked products for one user from DynamoDB and delivers them as a
 * FavoritesProductsModel list to a LikedProductsInteractor through an RxJava use case. The
 * constructor starts the work by calling execute. buildUseCaseObservable scans the LikedProductsDO
 * records filtered on userId, copies the matches, converts them with LikedProductsDTO.transfer,
 * and emits the list once before completing. A user with no liked products gets an empty list, not
 * an error.
 */
package com.ixretix.glossom.domain.interactors.impl.products;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.LikedProductsDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.LikedProductsDTO;
import com.ixretix.glossom.domain.interactors.LikedProductsInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class FavoritesInteractorImpl extends UseCase {

    CognitoCachingCredentialsProvider credentialsProvider;
    LikedProductsInteractor likedProductsInteractor;
    /**
     * These per-instance lists are only appended to, so a second subscription would add the same
     * products again.
     */
    ArrayList<FavoritesProductsModel> likedProducts;
    String userId;
    PaginatedScanList<LikedProductsDO> result;
    ArrayList<LikedProductsDO> likedProductsDOs;

    public FavoritesInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
            , String userId, LikedProductsInteractor likedProductsInteractor) {
        this.credentialsProvider = credentialsProvider;
        this.likedProductsInteractor = likedProductsInteractor;
        this.userId = userId;
        likedProducts = new ArrayList<>();
        likedProductsDOs = new ArrayList<>();
        // userId is assigned before execute because the observable's scan filter reads it.
        execute(new LikedProductsSubscriber());
    }

    private final class LikedProductsSubscriber extends DefaultSubscriber<ArrayList<FavoritesProductsModel>> {


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            likedProductsInteractor.error(e);
        }

        @Override
        public void onNext(ArrayList<FavoritesProductsModel> likedProducts) {
            likedProductsInteractor.getLikedProducts(likedProducts);
        }
    }

    @Override
    protected Observable<ArrayList<FavoritesProductsModel>> buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<FavoritesProductsModel>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FavoritesProductsModel>> subscriber) {
                try {

                    DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
                    HashMap<String, AttributeValue> eav3 = new HashMap<String, AttributeValue>();
                    // The :userId placeholder is bound as a string and compared against each
                    // record's userId attribute.
                    eav3.put(":userId", new AttributeValue().withS(userId));
                    scanExpression.withFilterExpression("userId = :userId")
                            .withExpressionAttributeValues(eav3);

                    AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                    ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

                    DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                    result = mapper.scan(LikedProductsDO.class,
                            scanExpression);

                    // The matches are copied into an ArrayList because LikedProductsDTO.transfer
                    // is given that list.
                    for (int i = 0; i < result.size(); i++) {
                        likedProductsDOs.add(result.get(i));
                    }

                    LikedProductsDTO likedProductsDTO = new LikedProductsDTO();
                    likedProducts.addAll(likedProductsDTO.transfer(likedProductsDOs));




                    // The whole list is emitted in a single onNext, followed by onCompleted.
                    subscriber.onNext(likedProducts);
                    subscriber.onCompleted();
                } catch (IllegalArgumentException e) {
                    subscriber.onError(e);
                }
            }
        });
    }


}
