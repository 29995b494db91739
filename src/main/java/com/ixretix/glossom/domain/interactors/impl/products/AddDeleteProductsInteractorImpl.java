/*
 * Adds or removes one liked product in DynamoDB as an RxJava use case, with the isDeleted flag
 * given at construction choosing between the two. Building the object starts the work: the
 * constructor calls execute with a subscriber, and buildUseCaseObservable picks the save or delete
 * observable by isDeleted. Each observable converts the FavoritesProductsModel through
 * LikedProductsDTO.reverse and saves or deletes the record. On success it emits the same model,
 * and the subscriber calls addProduct or deleteProduct; an IllegalArgumentException becomes an
 * error callback.
 */
package com.ixretix.glossom.domain.interactors.impl.products;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.LikedProductsDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.dto.LikedProductsDTO;
import com.ixretix.glossom.domain.interactors.AddDeleteProductsInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class AddDeleteProductsInteractorImpl extends UseCase {

    CognitoCachingCredentialsProvider credentialsProvider;
    AddDeleteProductsInteractor addDeleteProductsInteractor;
    FavoritesProductsModel favoritesProductsModel;
    PaginatedScanList<LikedProductsDO> result;
    ArrayList<LikedProductsDO> likedProductsDOs;
    boolean isDeleted=false;

    public AddDeleteProductsInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
            , FavoritesProductsModel favoritesProductsModel, AddDeleteProductsInteractor addDeleteProductsInteractor,boolean isDeleted) {
        this.credentialsProvider = credentialsProvider;
        this.addDeleteProductsInteractor = addDeleteProductsInteractor;
        this.favoritesProductsModel = favoritesProductsModel;
        // isDeleted and the model are assigned before execute runs. Both observable fields are
        // already set by their initializers, which run before this constructor body.
        this.isDeleted = isDeleted;
        likedProductsDOs = new ArrayList<>();
        // Construction alone triggers the add or delete, so there is no separate start call.
        execute(new AddDeleteProductsSubscriber());
    }

    private final class AddDeleteProductsSubscriber extends DefaultSubscriber<FavoritesProductsModel> {


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            addDeleteProductsInteractor.error(e);
        }

        @Override
        public void onNext(FavoritesProductsModel favoritesProductsModel) {
            // This reads the same flag as buildUseCaseObservable, so the callback matches the
            // operation that was performed.
            if (isDeleted) {
                addDeleteProductsInteractor.deleteProduct(favoritesProductsModel);
            } else {
                addDeleteProductsInteractor.addProduct(favoritesProductsModel);
            }

        }
    }

    /**
     * The DynamoDB work inside runs only when the observable is subscribed, not when this field is
     * initialized.
     */
    Observable<FavoritesProductsModel> addObservable = Observable.create(new Observable.OnSubscribe<FavoritesProductsModel>() {
        @Override
        public void call(Subscriber<? super FavoritesProductsModel> subscriber) {
            try {
                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                LikedProductsDTO likedProductsDTO = new LikedProductsDTO();

                mapper.save(likedProductsDTO.reverse(favoritesProductsModel));
                // The model is emitted only after save returns, and it is the same object that was
                // passed in.
                subscriber.onNext(favoritesProductsModel);
                subscriber.onCompleted();
            } catch (IllegalArgumentException e) {
                subscriber.onError(e);
            }
        }
    });

    Observable<FavoritesProductsModel> deleteObservable = Observable.create(new Observable.OnSubscribe<FavoritesProductsModel>() {
        @Override
        public void call(Subscriber<? super FavoritesProductsModel> subscriber) {
            try {
                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));

                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                LikedProductsDTO likedProductsDTO = new LikedProductsDTO();

                // The record to remove is identified from the object that LikedProductsDTO.reverse
                // builds from the model.
                mapper.delete(likedProductsDTO.reverse(favoritesProductsModel));
                subscriber.onNext(favoritesProductsModel);
                subscriber.onCompleted();
            } catch (IllegalArgumentException e) {
                subscriber.onError(e);
            }
        }
    });

    @Override
    protected Observable<FavoritesProductsModel> buildUseCaseObservable() {
        // The choice is made on each call from the current isDeleted value.
        return isDeleted ? deleteObservable : addObservable;
    }


}
