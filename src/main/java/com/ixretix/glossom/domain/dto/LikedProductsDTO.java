/*
 * Converts favourite-product rows to models and back, field by field, changing only the numeric
 * type of the date between the two sides.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.LikedProductsDO;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies favourite products between the LikedProducts table records and the app's models; the
 * table keeps the date as a Double, the model as a Long.
 */
public class LikedProductsDTO {

    public ArrayList<FavoritesProductsModel> transfer(List<LikedProductsDO> likedProductsDOs) {
        ArrayList<FavoritesProductsModel> products = new ArrayList<>();
        for (LikedProductsDO likedProductsDO : likedProductsDOs) {
            FavoritesProductsModel product = new FavoritesProductsModel();
            product.id = likedProductsDO.getId();
            // The null check keeps a row with no date from throwing on unboxing; longValue drops
            // any fraction, so 1500.9 becomes 1500.
            product.date = likedProductsDO.getDate() == null ? null : likedProductsDO.getDate().longValue();
            product.productId = likedProductsDO.getProductId();
            product.userId = likedProductsDO.getUserId();
            products.add(product);
        }
        return products;
    }

    public LikedProductsDO reverse(FavoritesProductsModel product) {
        LikedProductsDO likedProductsDO = new LikedProductsDO();
        likedProductsDO.setId(product.id);
        // The reverse widening: a Long date of 1500 is stored as 1500.0, and a missing date stays
        // null.
        likedProductsDO.setDate(product.date == null ? null : product.date.doubleValue());
        likedProductsDO.setProductId(product.productId);
        likedProductsDO.setUserId(product.userId);
        return likedProductsDO;
    }
}
