/*
 * Connects a products screen's presenter to the data layer: getProducts starts an interactor for
 * the given ids with the user's credentials. The interactor reports back through the
 * ProductsListInteractor callbacks, which pass the list or the error unchanged to the
 * ProductsPresenter given at construction. The lifecycle hooks do nothing.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.domain.interactors.ProductsListInteractor;
import com.ixretix.glossom.domain.interactors.impl.ProductsListInteractorImpl;
import com.ixretix.glossom.domain.models.ProductsModel;
import com.ixretix.glossom.presentation.presenters.ProductsPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads products by id and hands them, or the error, to ProductsPresenter.
 */
public class ProductsPresenterImpl implements MainPresenter, ProductsListInteractor {

    ProductsPresenter productsPresenter;

    public ProductsPresenterImpl(ProductsPresenter productsPresenter) {
        this.productsPresenter = productsPresenter;
    }

    /**
     * No reference to the interactor is kept, so a request cannot be cancelled from here once it
     * has started.
     */
    public void getProducts(CognitoCachingCredentialsProvider credentialsProvider, List<String> productIds) {
        // The interactor starts loading as it is built.
        new ProductsListInteractorImpl(credentialsProvider, productIds, ProductsPresenterImpl.this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getProductsList(ArrayList<ProductsModel> productsModels) {
        // The list is passed on as it arrives, without a copy.
        productsPresenter.getProductsList(productsModels);
    }

    @Override
    public void error(Throwable t) {
        productsPresenter.error(t);
    }
}
