/*
 * Lists products from a Products communicator as rows with a title, brand, thumbnail and favourite
 * icon. Tapping a row asks the communicator to open that product's details. Tapping the icon
 * reports the product through products.favourite, flips its isFavourite flag and has the
 * RecyclerView rebind the row.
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

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Read from products.getProducts() once, in the constructor. getItemCount, getItem and both
     * click handlers index into it.
     */
    ArrayList<ProductsModel> productsList;
    ProductsModel product;
    Products products;

    public ProductsAdapter(Products products)
    {
        this.products = products;
        productsList = products.getProducts();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final Holder view = (Holder) holder;

        product = getItem(position);

        // When title or brand is null, the text is not set and the view keeps whatever it last
        // showed.
        if (product.title != null)
            view.itemTitle.setText(product.title);

        if (product.brand != null)
            view.itemType.setText(product.brand);

        // blacklayer is shown while the thumbnail loads and again if the load fails.
        Picasso.with(view.cardView.getContext())
                .load(product.thumbnail)
                .error(R.drawable.blacklayer)
                .placeholder(R.drawable.blacklayer)
                .into(view.itemImgProduct);

        if (product.isFavourite)
            view.itemImgFavourite.setImageResource(R.drawable.product_added);
        else
            view.itemImgFavourite.setImageResource(R.drawable.product_not_added);


        view.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                products.openDetails(productsList.get(position));
            }
        });

        view.itemImgFavourite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // the row's own item, not the last bound one
                ProductsModel clicked = productsList.get(position);
                // The icon set in each branch is redrawn when notifyItemChanged rebinds the row
                // using the flipped flag. For example, a product with isFavourite true is
                // reported, its flag becomes false, and the rebind shows product_not_added.
                if (clicked.isFavourite)
                {
                    view.itemImgFavourite.setImageResource(R.drawable.product_added);
                    // Both branches call favourite with the same product, so the flag's value
                    // before the flip is what tells which way it toggled.
                    products.favourite(clicked);
                    clicked.isFavourite = false;
                    notifyItemChanged(position);
                }
                else
                {
                    view.itemImgFavourite.setImageResource(R.drawable.product_not_added);
                    products.favourite(clicked);
                    clicked.isFavourite = true;
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return productsList.size();
    }

    public ProductsModel getItem(int position)
    {
        return productsList.get(position);
    }


    public class Holder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_img_product)
        ImageView itemImgProduct;
        @BindView(R.id.item_img_product_favourite)
        ImageView itemImgFavourite;
        @BindView(R.id.product_layout)
        RelativeLayout cardView;
        @BindView(R.id.item_txt_product_title)
        TextView itemTitle;
        @BindView(R.id.item_txt_product_type)
        TextView itemType;

        public Holder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder
    {
        public HeaderHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
