/*
 * Reads product rows into models in one direction only, copying each field and giving each model a
 * list of video ids of its own.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.ProductsDO;
import com.ixretix.glossom.domain.models.ProductsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies products from the Products table records into the app's models.
 */
public class ProductsDTO {

    public ArrayList<ProductsModel> transfer(List<ProductsDO> productsDOs) {
        ArrayList<ProductsModel> products = new ArrayList<>();
        for (ProductsDO productsDO : productsDOs) {
            ProductsModel product = new ProductsModel();
            product.id = productsDO.getId();
            product.amazonId = productsDO.getAmazonId();
            product.amazonAffLink = productsDO.getAmazonAffLink();
            product.title = productsDO.getTitle();
            product.description = productsDO.getDescription();
            product.brand = productsDO.getBrand();
            // Copying into a new ArrayList means later changes to the model's list do not reach
            // the row's collection; a row with no videos leaves the model's list null.
            product.videos = productsDO.getVideos() == null ? null : new ArrayList<>(productsDO.getVideos());
            product.thumbnail = productsDO.getThumbnail();
            products.add(product);
        }
        return products;
    }
}
