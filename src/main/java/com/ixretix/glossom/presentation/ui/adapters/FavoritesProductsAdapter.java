/*
 * Lists products in a RecyclerView, one row per product, showing the title, the description, a
 * thumbnail and a favourite marker. The product list comes from a Products communicator, which
 * reads it once in the constructor. getItemCount and every bind then read that same list
 * reference. Tapping a row hands the product at that position back to the communicator's
 * openDetails.
 */
package com.ixretix.glossom.presentation.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.Products;
import com.ixretix.glossom.domain.models.ProductsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for displaying products in a recycler view.
 */

public class FavoritesProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*
    * Reference of products taken from the Products communicator.
    */
    ArrayList<ProductsModel> productsList;
    /**
     * Scratch value for the row being bound; every onBindViewHolder call overwrites it.
     */
    ProductsModel product;
    Products products;
    public FavoritesProductsAdapter(Products products) {

        this.products = products;
        productsList = products.getProducts();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_item,parent,false);
        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder)holder;
        // A position outside productsList throws IndexOutOfBoundsException from getItem.
        product = getItem(position);
        // A null title or description empties the recycled view's text.
        if(product.title!=null){
            h.itemTitle.setText(product.title);
        }else{
            h.itemTitle.setText("");
        }
        if (product.description!=null)
        h.itemType.setText(product.description);
        else
        h.itemType.setText("");
        // The blacklayer drawable shows while loading and when a load fails, so a recycled row
        // does not keep the previous product's image.
        Picasso.with(h.cardView.getContext()).load(product.thumbnail).error(R.drawable.blacklayer).placeholder(R.drawable.blacklayer).into(h.itemImgProduct);
        h.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position at bind time. If the list changes without a
                // rebind, a tap opens whatever product now sits at that index.
                products.openDetails(productsList.get(position));
            }
        });
        // Both branches set the icon, so a recycled row always shows this product's favourite
        // state.
        if(product.isFavourite){
            h.itemImgFavourite.setImageResource(R.drawable.product_added);
        }else {
            h.itemImgFavourite.setImageResource(R.drawable.product_not_added);
        }


    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder{
        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_layout)
        RelativeLayout cardView;
        @BindView(R.id.item_img_product)
        ImageView itemImgProduct;
        @BindView(R.id.item_txt_product_title)
        TextView itemTitle;
        @BindView(R.id.item_txt_product_type)
        TextView itemType;
        @BindView(R.id.item_img_product_favourite)
        ImageView itemImgFavourite;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public ProductsModel getItem(int position) {
        return productsList.get(position);
    }
}
