/*
 * Shows the signed-in user's favourite products in a list. A user id saved in the default shared
 * preferences decides the path. With an id, the favourites presenter loads the user's favourite
 * records. getFavouritProductsList then caches them as JSON, collects their product ids and asks a
 * products presenter for those products, and getProductsList fills the displayed list. Without an
 * id, the empty-state panel is shown. The adapter calls back into this fragment to open details or
 * remove a favourite, each add or delete reloads the whole list, and onResume reloads when the
 * FAVOURITES_CHANGED flag is raised.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.controllers.communicator.Products;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;
import com.ixretix.glossom.domain.models.ProductsModel;
import com.ixretix.glossom.presentation.presenters.ProductsPresenter;
import com.ixretix.glossom.presentation.presenters.impl.FavoritesPresenterImpl;
import com.ixretix.glossom.presentation.presenters.impl.ProductsPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.ProductsActivity;
import com.ixretix.glossom.presentation.ui.adapters.ProductsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Serves both sides of the products contract: it hands the list and item actions to
 * ProductsAdapter, and it receives the presenters' results.
 */
public class FavoritesProductsFragment extends Fragment implements Products, ProductsPresenter {

    @BindView(R.id.products_recyclerview)
    RecyclerView productsRecyclerView;
    @BindView(R.id.no_products)
    RelativeLayout noProducts;
    @BindView(R.id.products_empty_txt)
    TextView productsEmptyTxt;
    @BindView(R.id.products_list)
    FrameLayout productsLayout;

    FavoritesPresenterImpl favoritesPresenter;
    ProductsPresenterImpl productsPresenter;
    ProductsAdapter productsAdapter;
    /**
     * Handed out by getProducts and refilled in place by getProductsList, so a caller holding this
     * reference sees the new contents.
     */
    ArrayList<ProductsModel> productsList;
    /**
     * Holds the latest favourite records and is set only by getFavouritProductsList, so
     * favourite() relies on that callback having run first.
     */
    ArrayList<FavoritesProductsModel> productsModel;
    /**
     * Holds the product ids taken from productsModel, in the same order, and is used for the
     * products request.
     */
    ArrayList<String> productsIds;
    Activity activity;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String userId;
    Unbinder unbinder;

    private RecyclerView.LayoutManager mLayoutManager;
    CognitoCachingCredentialsProvider credentialsProvider;

    public static FavoritesProductsFragment newInstance() {
        Bundle args = new Bundle();
        FavoritesProductsFragment fragment = new FavoritesProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onCreateView, so getProducts has a list to return when the adapter is
        // built there.
        productsList = new ArrayList<>();
        productsIds = new ArrayList<>();

        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_products_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // A null id means nobody is signed in, and it selects the empty-state branch below.
        userId = sharedPreferences.getString("SAVE_USER_ID", null);

        productsAdapter = new ProductsAdapter(FavoritesProductsFragment.this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        productsRecyclerView.setLayoutManager(mLayoutManager);
        productsRecyclerView.setAdapter(productsAdapter);

        // One provider serves every presenter call here, so it is kept in a field for onResume,
        // favourite and the reload callbacks.
        credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                "YOUR_IDENTITY_POOL_ID",
                Regions.EU_WEST_1);

        if (userId != null) {

            favoritesPresenter = new FavoritesPresenterImpl(FavoritesProductsFragment.this);
            // Starts the chain; the favourites answer arrives in getFavouritProductsList.
            favoritesPresenter.getProduct(credentialsProvider, userId);

            // A white background goes with an expected list, while the signup background goes with
            // the empty state.
            productsLayout.setBackgroundResource(android.R.color.white);

        } else {
            noProducts.setVisibility(View.VISIBLE);
            productsRecyclerView.setVisibility(View.GONE);
            productsLayout.setBackgroundResource(R.drawable.background_signup);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set elsewhere when favourites change. It is cleared only after a reload, so
        // a change made on another screen is picked up on return. Without a signed-in user there
        // is no favoritesPresenter, and the empty state stays.
        if (sharedPreferences.getBoolean("FAVOURITES_CHANGED", false)) {

            if (favoritesPresenter != null) favoritesPresenter.getProduct(credentialsProvider, userId);

            editor = sharedPreferences.edit();
            editor.putBoolean("FAVOURITES_CHANGED", false);
            // commit() writes synchronously, so the flag is already cleared when onResume returns.
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (favoritesPresenter != null) {
            favoritesPresenter.onDestroy();
        }

        unbinder.unbind();
    }

    @Override
    public ArrayList<ProductsModel> getProducts() {
        return productsList;
    }

    @Override
    public void setProducts(ArrayList<ProductsModel> products) {
        // Replaces the reference, so later calls to getProductsList fill this new list.
        productsList = products;
    }

    @Override
    public void openDetails(ProductsModel product) {
        Intent intent = new Intent(activity, ProductsActivity.class);
        // ProductsModel is passed as an extra, so it must be Serializable or Parcelable, and
        // PRODUCT_FLAG is sent as true with it.
        intent.putExtra("USER_PRODUCTS", product);
        intent.putExtra("PRODUCT_FLAG", true);
        activity.startActivity(intent);
    }

    @Override
    public void favourite(ProductsModel product) {

        FavoritesProductsModel favoritesProductsModel = null;

        // A match needs both the product id and the current user id, and the first match wins.
        for (int i = 0; i < productsModel.size(); i++) {

            if (product.id.equals(productsModel.get(i).productId) && userId.equals(productsModel.get(i).userId)) {

                favoritesProductsModel = productsModel.get(i);

                break;
            }
        }

        // The deletion result comes back through deleteProduct, which reloads the list.
        favoritesPresenter.deleteProduct(credentialsProvider, userId, favoritesProductsModel);

    }

    @Override
    public void error(Throwable t) {

    }

    @Override
    public void getProductsList(ArrayList<ProductsModel> productsModel) {

        productsList.clear();

        // Every product shown on this screen is a favourite, so the flag is set before the adapter
        // is notified.
        for (int i = 0; i < productsModel.size(); i++) {

            productsModel.get(i).isFavourite = true;
        }

        productsList.addAll(productsModel);
        productsAdapter.notifyDataSetChanged();
    }


    @Override
    public void getFavouritProductsList(ArrayList<FavoritesProductsModel> productsModel) {

        this.productsModel = productsModel;

        productsIds.clear();

        Gson gson = new Gson();
        // The whole record list is stored as JSON under FAVOURITES_PRODUCTS and overwrites the
        // previous copy on each load.
        String strConfiguration = gson.toJson(productsModel);

        editor = sharedPreferences.edit();
        editor.putString("FAVOURITES_PRODUCTS", strConfiguration);
        editor.commit();

        // For example, records with productId p1 and p2 give the request [p1, p2].
        for (int i = 0; i < productsModel.size(); i++) {
            productsIds.add(productsModel.get(i).productId);
        }

        // With zero ids, the products request is skipped and the empty panel with its message is
        // shown instead.
        if (productsIds.size() > 0) {
            // A new ProductsPresenterImpl is created for each non-empty load.
            productsPresenter = new ProductsPresenterImpl(FavoritesProductsFragment.this);
            productsPresenter.getProducts(credentialsProvider, productsIds);

            productsLayout.setBackgroundResource(android.R.color.white);

            noProducts.setVisibility(View.GONE);
            productsRecyclerView.setVisibility(View.VISIBLE);

        } else {

            noProducts.setVisibility(View.VISIBLE);
            productsRecyclerView.setVisibility(View.GONE);
            productsLayout.setBackgroundResource(R.drawable.background_signup);
            productsEmptyTxt.setText("Your product wishes will come here \u2764\ufe0f");
        }

    }

    @Override
    public void addProduct(FavoritesProductsModel added) {
        // Any add or delete reloads by calling getProduct again instead of editing the local
        // lists.
        favoritesPresenter.getProduct(credentialsProvider, userId);
    }

    @Override
    public void deleteProduct(FavoritesProductsModel deleted) {
        favoritesPresenter.getProduct(credentialsProvider, userId);
    }
}
