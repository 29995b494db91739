package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.FavoritesProductsModel;
import com.ixretix.glossom.domain.models.ProductsModel;

import java.util.ArrayList;

/**
 * Receives product and favourite product lists, the results of adding and deleting a product,
 * with the entry each was done for, and load errors.
 */
public interface ProductsPresenter {
    void error(Throwable throwable);
    void getProductsList(ArrayList<ProductsModel> productsModels);
    void getFavouritProductsList(ArrayList<FavoritesProductsModel> favoritesProductsModels);
    void addProduct(FavoritesProductsModel favoritesProductsModel);
    void deleteProduct(FavoritesProductsModel favoritesProductsModel);
}
