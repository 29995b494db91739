/*
 * Looks up each product id with its own DynamoDB scan and keeps the first match for each id. The
 * collected records are converted through ProductsDTO and emitted as a single list from an RxJava
 * Observable. The constructor stores its inputs and then starts the work by calling execute with a
 * VideoListSubscriber. That subscriber forwards the list to getProductsList and any failure to
 * error.
 */
package com.ixretix.glossom.domain.interactors.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.models.nosql.ProductsDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.ixretix.glossom.domain.dto.ProductsDTO;
import com.ixretix.glossom.domain.interactors.ProductsListInteractor;
import com.ixretix.glossom.domain.interactors.base.DefaultSubscriber;
import com.ixretix.glossom.domain.interactors.base.UseCase;
import com.ixretix.glossom.domain.models.ProductsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads one product for each id in productIds, in the same order, and sends the list to
 * productsListInteractor.
 */
public class ProductsListInteractorImpl extends UseCase {
    List<String > productIds;
    /**
     * result, productsDOs and productsModels are fields, not locals, so their contents outlive the
     * call. productsDOs and productsModels are created once in the constructor and are only ever
     * appended to.
     */
    PaginatedScanList<ProductsDO> result;
    ArrayList<ProductsDO> productsDOs;
    ArrayList<ProductsModel> productsModels;
    ProductsListInteractor productsListInteractor;
    CognitoCachingCredentialsProvider credentialsProvider;

    public ProductsListInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider,
                                      List<String > productIds,
                                      ProductsListInteractor productsListInteractor) {
        this.credentialsProvider = credentialsProvider;
        this.productsListInteractor = productsListInteractor;
        this.productIds = productIds;
        productsDOs = new ArrayList<>();
        productsModels = new ArrayList<>();
        // execute comes last because the observable reads productIds and credentialsProvider,
        // which must already be set when it runs.
        execute(new VideoListSubscriber());
    }

    @Override
    protected Observable<ArrayList<ProductsModel>> buildUseCaseObservable() {
        return Observable.create(
                new Observable.OnSubscribe<ArrayList<ProductsModel>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<ProductsModel>> subscriber) {
                        try {
                            // Each id costs one full table scan with a newly built client and
                            // mapper, so 4 ids mean 4 scans.
                            for (int i = 0; i < productIds.size(); i++) {
                                DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
                                HashMap<String, AttributeValue> eav = new HashMap<>();
                                eav.put(":id", new AttributeValue().withS(productIds.get(i)));
                                scanExpression.withFilterExpression("id = :id").withExpressionAttributeValues(eav);
                                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));
                                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                                result = mapper.scan(ProductsDO.class, scanExpression);
                                // Only the first item of each scan is kept, appended in productIds
                                // order. An id with no match makes get(0) throw, which skips the
                                // remaining ids and goes to onError.
                                productsDOs.add(result.get(0));
                            }
                            ProductsDTO productsDTO = new ProductsDTO();
                            productsModels.addAll(productsDTO.transfer(productsDOs));
                            // onNext is called once with the whole list, followed by onCompleted;
                            // nothing is emitted per product.
                            subscriber.onNext(productsModels);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
    }

    private final class VideoListSubscriber extends DefaultSubscriber<ArrayList<ProductsModel>> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            productsListInteractor.error(e);
        }

        @Override
        public void onNext(ArrayList<ProductsModel> productsModel) {
            productsListInteractor.getProductsList(productsModel);
        }
    }
}
