/*
 * Shows either a products list or a single product's details, chosen by the PRODUCT_FLAG extra.
 * USER_PRODUCTS holds a different type in each case.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.ProductsModel;
import com.ixretix.glossom.presentation.ui.fragments.ProductDetailsFragment;
import com.ixretix.glossom.presentation.ui.fragments.ProductsListFragment;

import java.util.ArrayList;

/**
 * Products: the list of the product ids under USER_PRODUCTS, or with PRODUCT_FLAG the details of
 * the product under USER_PRODUCTS.
 */
public class ProductsActivity extends AppCompatActivity {

    /**
     * Public so the hosted fragments can set the toolbar title. It is looked up on every creation,
     * before any fragment is added.
     */
    public TextView toolbarTextView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        toolbarTextView = (TextView) findViewById(R.id.products_toolbar_text);
        if (savedInstanceState == null) {
            // PRODUCT_FLAG defaults to false, giving the list. With the flag set, USER_PRODUCTS
            // must be a ProductsModel; otherwise it must be an ArrayList of strings. A mismatch
            // throws ClassCastException at the cast.
            Fragment fragment = getIntent().getBooleanExtra("PRODUCT_FLAG", false)
                    ? ProductDetailsFragment.newInstance((ProductsModel) getIntent().getSerializableExtra("USER_PRODUCTS"))
                    : ProductsListFragment.newInstance((ArrayList<String>) getIntent().getSerializableExtra("USER_PRODUCTS"));
            getSupportFragmentManager().beginTransaction().add(R.id.activity_products, fragment).commit();
        }
    }
}
