package com.ixretix.glossom.domain.controllers.communicator;

import com.ixretix.glossom.domain.models.ProductsModel;

import java.util.ArrayList;

/**
 * What a products list needs from its screen: the products, their details and the favourite
 * toggle.
 */
public interface Products {
    ArrayList<ProductsModel> getProducts();

    void setProducts(ArrayList<ProductsModel> products);

    void openDetails(ProductsModel product);

    /**
     * One call both marks and unmarks a product as favourite.
     */
    void favourite(ProductsModel product);
}
