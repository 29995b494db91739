/*
 * Plain holder of an id, a Long date, a product id and a user id.
 */
package com.ixretix.glossom.domain.models;

public class FavoritesProductsModel {
    public String id;
    public Long date;
    public String productId;
    public String userId;

    public FavoritesProductsModel() {
    }
}
