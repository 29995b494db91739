/*
 * Lists the products whose ids come in the arguments and marks which of them are favourites. It
 * implements Products, whose methods expose the list, open the details screen and toggle a
 * favourite, and it hands itself to ProductsAdapter. onCreateView asks ProductsPresenterImpl for
 * the products, and getProductsList refills productsList with favourites flagged from the JSON
 * list in default SharedPreferences. Favourite toggles go through FavoritesPresenterImpl, and the
 * addProduct and deleteProduct callbacks rewrite that stored JSON. onResume reloads the stored
 * favourites and, once FAVOURITES_CHANGED is set, marks matching products, so changes made in
 * ProductDetailsFragment show after going back.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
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
import android.widget.Toast;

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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class ProductsListFragment extends Fragment implements Products, ProductsPresenter{

    /**
     * Ids from the USER_PRODUCTS argument, passed unchanged to the products request.
     */
    ArrayList<String> productsIds;

    Unbinder unbinder;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    String userId;

    FavoritesProductsModel favoritesProductsModel;

    ProductsPresenterImpl productsPresenter;
    FavoritesPresenterImpl favoritesPresenter;

    /**
     * getProductsList clears and refills this same object, while setProducts swaps in another
     * list.
     */
    ArrayList<ProductsModel> productsList;

    Activity activity;

    @BindView(R.id.products_recyclerview)
    RecyclerView productsRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    ProductsAdapter productsAdapter;

    Gson gson;
    /**
     * Replaced from SharedPreferences by getSavedFavourites, which never leaves it null.
     */
    ArrayList<FavoritesProductsModel> favoritesProductsModels;

    CognitoCachingCredentialsProvider credentialsProvider;

    public static ProductsListFragment newInstance(ArrayList<String> products){
        Bundle args = new Bundle();

        args.putStringArrayList("USER_PRODUCTS", products);
        ProductsListFragment fragment = new ProductsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productsList = new ArrayList<>();
        productsIds = getArguments().getStringArrayList("USER_PRODUCTS");

        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_products_list, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferences.getString("SAVE_USER_ID", null);

        // Adapter and layout manager are attached before the load request, so the result can be
        // shown through notifyDataSetChanged.
        productsAdapter = new ProductsAdapter(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        productsRecyclerView.setLayoutManager(mLayoutManager);
        productsRecyclerView.setAdapter(productsAdapter);

        credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.EU_WEST_1 // Region
        );

        productsPresenter = new ProductsPresenterImpl(this);
        // Runs on each view creation, so coming back from the details screen, which replaces this
        // fragment's view, loads the products again.
        productsPresenter.getProducts(credentialsProvider, productsIds);

        favoritesPresenter = new FavoritesPresenterImpl(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((ProductsActivity)activity).toolbarTextView.setText("Product");

        // Rereads the stored list so entries written by ProductDetailsFragment are seen here.
        getSavedFavourites();

        // Matches are only set to true here; no product's flag is cleared by this block.
        if(productsList != null && productsList.size() >= 0 && favoritesProductsModels != null &&
                favoritesProductsModels.size() > 0 && sharedPreferences.getBoolean("FAVOURITES_CHANGED", false)){

            for (int i = 0; i < favoritesProductsModels.size(); i++) {
                for (int j = 0; j < productsList.size(); j++) {

                    if(favoritesProductsModels.get(i).productId.equals(productsList.get(j).id)) {

                        productsList.get(j).isFavourite = true;
                    }
                }
            }
        }

        productsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public ArrayList<ProductsModel> getProducts() {
        return productsList;
    }

    @Override
    public void setProducts(ArrayList<ProductsModel> products) {
        productsList = products;
    }

    @Override
    public void openDetails(ProductsModel product) {

        // Replaces the content of activity_products and adds to the back stack, so Back returns to
        // this list.
        getFragmentManager().beginTransaction()
                .replace(R.id.activity_products, ProductDetailsFragment.newInstance(product))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void favourite(ProductsModel product) {

        String favoritesId = null;

        // The stored favourites decide the toggle: a product with a stored entry is marked
        // favourite here and a delete is sent with that entry's id, whatever its flag was before.
        for (int i = 0; i < favoritesProductsModels.size(); i++) {
            if(favoritesProductsModels.get(i).productId.equals(product.id)) {

                favoritesId = favoritesProductsModels.get(i).id;
                product.isFavourite = true;
            }
        }

        if(userId != null){

            favoritesProductsModel = new FavoritesProductsModel();

            favoritesProductsModel.productId = product.id;
            favoritesProductsModel.userId = userId;
            favoritesProductsModel.date = System.currentTimeMillis();

            if(product.isFavourite){

                favoritesProductsModel.id = favoritesId;

                favoritesPresenter.deleteProduct(credentialsProvider, userId, favoritesProductsModel);
            }else {

                // New entries get a 20-character random id drawn from 62 letters and digits.
                favoritesProductsModel.id = generateHash(20);

                favoritesPresenter.addProduct(credentialsProvider, userId, favoritesProductsModel);
            }
        }else {
            Toast.makeText(activity, "Please Login first", Toast.LENGTH_SHORT).show();
        }

        // Set even when nobody is logged in; onResume uses it to decide whether to remark
        // products.
        editor = sharedPreferences.edit();
        editor.putBoolean("FAVOURITES_CHANGED", true);
        editor.commit();
    }

    public String generateHash(int length) {
        String charachters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

        String hash = "";
        Random randomGenerator = new Random();
        for (int i = 0; i < length; i++) {
            int randomInt = randomGenerator.nextInt(charachters.length());
            hash = hash + charachters.charAt(randomInt);
        }
        return hash;
    }

    @Override
    public void getProductsList(ArrayList<ProductsModel> productsModel) {

        // Cleared first so a repeated load does not duplicate rows; favourites are reread before
        // flags are set.
        productsList.clear();

        getSavedFavourites();

        // Every stored favourite is compared with every loaded product, e.g. 3 favourites and 10
        // products give 30 id comparisons.
        for (int i = 0; i < favoritesProductsModels.size(); i++) {
            for (int j = 0; j < productsModel.size(); j++) {

                if(favoritesProductsModels.get(i).productId.equals(productsModel.get(j).id)) {

                    productsModel.get(j).isFavourite = true;
                }
            }
        }


        productsList.addAll(productsModel);
        productsAdapter.notifyDataSetChanged();
    }

    /**
     * Also creates gson, which saveChanges needs, so this must run before either callback saves.
     */
    private void getSavedFavourites() {

        // get saved favourite products
        String strConfiguration = sharedPreferences.getString("FAVOURITES_PRODUCTS", "");
        gson = new Gson();
        Type listType = new TypeToken <ArrayList <FavoritesProductsModel>> () {}.getType();
        favoritesProductsModels = gson.fromJson(strConfiguration, listType);
        if (favoritesProductsModels == null)
            favoritesProductsModels = new ArrayList<>();
    }

    @Override
    public void getFavouritProductsList(ArrayList<FavoritesProductsModel> productsModel) {

    }

    @Override
    public void addProduct(FavoritesProductsModel added) {

        // The entry this add was made for, which a later favourite() call doesn't change.
        favoritesProductsModels.add(added);
        saveChanges();
    }

    @Override
    public void deleteProduct(FavoritesProductsModel deleted) {

        // iterate backwards so removals don't shift unvisited indexes
        for (int i = favoritesProductsModels.size() - 1; i >= 0; i--) {
            // Both the user id and the entry id must match for an entry to be removed.
            if(favoritesProductsModels.get(i).userId.equals(deleted.userId) &&
                    favoritesProductsModels.get(i).id.equals(deleted.id))

                favoritesProductsModels.remove(i);

        }

        saveChanges();
    }

    /**
     * Writes the whole favourites list back as JSON with commit(), which saves at once.
     */
    private void saveChanges(){
        String strConfiguration = gson.toJson(favoritesProductsModels);
        editor = sharedPreferences.edit();
        editor.putString("FAVOURITES_PRODUCTS", strConfiguration);
        editor.commit();
    }

    @Override
    public void error(Throwable t) {

    }
}
