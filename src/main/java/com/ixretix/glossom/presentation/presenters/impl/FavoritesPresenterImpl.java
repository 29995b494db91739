/*
 * Lets a products screen add, remove and list favorite products, and relays the results back to
 * it. Each of the three request methods builds an interactor with this object as its callback and
 * keeps it in a field. The interactor later calls back through the LikedProductsInteractor and
 * AddDeleteProductsInteractor methods. Those methods forward each result or Throwable to the
 * ProductsPresenter given at construction. onDestroy unsubscribes whichever interactors are held,
 * so it belongs after the last request.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.ixretix.glossom.domain.interactors.AddDeleteProductsInteractor;
import com.ixretix.glossom.domain.interactors.LikedProductsInteractor;
import com.ixretix.glossom.domain.interactors.impl.products.AddDeleteProductsInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.products.FavoritesInteractorImpl;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;
import com.ixretix.glossom.presentation.presenters.ProductsPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.util.ArrayList;

public class FavoritesPresenterImpl implements MainPresenter, AddDeleteProductsInteractor, LikedProductsInteractor{

    ProductsPresenter productsPresenter;

    /**
     * Each field holds the interactor from the latest call of its kind. A newer call replaces the
     * reference, and only the held ones are unsubscribed in onDestroy.
     */
    AddDeleteProductsInteractorImpl addDeleteProductsInteractor;
    FavoritesInteractorImpl favoritesInteractor;

    public FavoritesPresenterImpl(ProductsPresenter productsPresenter) {
        this.productsPresenter = productsPresenter;
    }

    public void addProduct(CognitoCachingCredentialsProvider credentialsProvider, String productId, FavoritesProductsModel favoritesProductsModel) {
        // The final false marks this interactor as an add; deleteProduct builds the same class
        // with true.
        addDeleteProductsInteractor = new AddDeleteProductsInteractorImpl(credentialsProvider, favoritesProductsModel, FavoritesPresenterImpl.this,false);
    }

    public void deleteProduct(CognitoCachingCredentialsProvider credentialsProvider, String productId, FavoritesProductsModel favoritesProductsModel) {
        addDeleteProductsInteractor = new AddDeleteProductsInteractorImpl(credentialsProvider, favoritesProductsModel, FavoritesPresenterImpl.this, true);
    }

    public void getProduct(CognitoCachingCredentialsProvider credentialsProvider, String userId) {
        favoritesInteractor = new FavoritesInteractorImpl(credentialsProvider, userId, FavoritesPresenterImpl.this);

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
        // Both checks cover a destroy that comes before any request of that kind, while the field
        // is still null.
        if(addDeleteProductsInteractor != null){
            addDeleteProductsInteractor.unsubscribe();
        }
        if(favoritesInteractor != null){
            favoritesInteractor.unsubscribe();
        }
    }

    @Override
    public void getLikedProducts(ArrayList<FavoritesProductsModel> favoritesProductsModel) {
        productsPresenter.getFavouritProductsList(favoritesProductsModel);

    }

    /**
     * These one-argument overloads are the interactor callbacks, not the requests above. They only
     * pass the confirmed model on to the products screen.
     */
    @Override
    public void deleteProduct(FavoritesProductsModel favoritesProductsModel) {
        productsPresenter.deleteProduct(favoritesProductsModel);
    }

    @Override
    public void addProduct(FavoritesProductsModel favoritesProductsModel) {
        productsPresenter.addProduct(favoritesProductsModel);
    }


    @Override
    public void error(Throwable t) {
        productsPresenter.error(t);
    }
}
