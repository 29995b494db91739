/*
 * Serializable product record with ids, an affiliate link, title, description, brand, a list of
 * video strings, a thumbnail and an isFavourite flag that defaults to false.
 */
package com.ixretix.glossom.domain.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductsModel implements Serializable {
    public String id;
    public String amazonId;
    public String amazonAffLink;
    public String title;
    public String description;
    public String brand;
    public ArrayList<String> videos;
    public String thumbnail;
    public boolean isFavourite;
}
