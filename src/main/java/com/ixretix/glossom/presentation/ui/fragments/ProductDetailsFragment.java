/*
 * Shows one product passed in as a serialized ProductsModel and lets the user share it or add it
 * to or remove it from favourites. onCreate reads the product and builds the Cognito credentials
 * provider, and onCreateView binds the views, fills them and checks the JSON favourites list kept
 * in default SharedPreferences to decide whether this product is already a favourite, keeping that
 * entry's id. A click on the state icon sends an add or delete request through
 * FavoritesPresenterImpl, and the addProduct and deleteProduct callbacks then swap the icon and
 * rewrite the stored JSON list. Each click also sets the FAVOURITES_CHANGED flag, which
 * ProductsListFragment reads in onResume.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.models.FavoritesProductsModel;
import com.ixretix.glossom.domain.models.ProductsModel;
import com.ixretix.glossom.presentation.presenters.ProductsPresenter;
import com.ixretix.glossom.presentation.presenters.impl.FavoritesPresenterImpl;
import com.ixretix.glossom.presentation.ui.activities.ProductsActivity;
import com.ixretix.glossom.presentation.utils.SendUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class ProductDetailsFragment extends Fragment implements ProductsPresenter{

    Unbinder unbinder;

    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    /**
     * Read from SAVE_USER_ID each time the view is created; null means nobody is logged in, and
     * favourite() then only shows a toast.
     */
    String userId;

    /**
     * Entry built by the most recent favourite() click; addProduct and deleteProduct read this
     * field rather than their parameter, so they act on whatever the last click built.
     */
    FavoritesProductsModel favoritesProductsModel;

    ProductsModel productsModel;

    FavoritesPresenterImpl favoritesPresenter;

    Activity activity;

    @BindView(R.id.products_txt_view_product_name)      TextView productName;
    @BindView(R.id.products_img_view_product_image)     ImageView productImage;
    @BindView(R.id.products_txt_view_channel_header)    TextView productBrand;
    @BindView(R.id.products_tat_view_channel_description) TextView productDescription;
    @BindView(R.id.products_img_view_darker_project)    ImageView productsImgState;
    @BindView(R.id.products_img_view_share)             ImageView productsImgShare;

    Gson gson;
    ArrayList<FavoritesProductsModel> favoritesProductsModels;
    /**
     * Id of the stored favourite entry for this product, found in onCreateView or set in
     * addProduct; a delete from this screen sends it so the same entry is removed.
     */
    String favoritesId;
    CognitoCachingCredentialsProvider credentialsProvider;


    /**
     * The product travels in the argument bundle under PRODUCT, which Android keeps when it
     * recreates the fragment, so onCreate can always read it back from there.
     */
    public static ProductDetailsFragment newInstance(ProductsModel productsModel){
        Bundle args = new Bundle();

        ProductDetailsFragment fragment = new ProductDetailsFragment();

        args.putSerializable("PRODUCT", productsModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been built through newInstance; with no arguments
        // getArguments() returns null and this line throws.
        productsModel = (ProductsModel) getArguments().getSerializable("PRODUCT");

        activity = getActivity();

        // The same provider goes with every presenter call from this screen; it needs the
        // application context, so the fragment must be attached when this runs.
        credentialsProvider = new CognitoCachingCredentialsProvider(
                activity.getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.EU_WEST_1 // Region
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferences.getString("SAVE_USER_ID", null);


        if(productsModel.title != null)
            productName.setText(productsModel.title);

        // Picasso shows the blacklayer drawable while the thumbnail loads and keeps it if the load
        // fails.
        Picasso.with(activity)
                .load(productsModel.thumbnail)
                .error(R.drawable.blacklayer)
                .placeholder(R.drawable.blacklayer)
                .into(productImage);

        if(productsModel.brand != null)
            productBrand.setText(productsModel.brand);

        if(productsModel.description != null)
            productDescription.setText(productsModel.description);

        ((ProductsActivity)activity).toolbarTextView.setText("Product Details");

        // get saved favourite products
        gson = new Gson();
        // An empty string, the default when nothing is saved yet, makes Gson return null, which
        // the next check turns into an empty list.
        String strConfiguration = sharedPreferences.getString("FAVOURITES_PRODUCTS", "");
        Type listType = new TypeToken <ArrayList <FavoritesProductsModel>> () {}.getType();
        favoritesProductsModels = gson.fromJson(strConfiguration, listType);
        if (favoritesProductsModels == null)
            favoritesProductsModels = new ArrayList<>();

        // The loop does not stop at a match, so if two stored entries share this product id the
        // later one's id is kept, e.g. entries A then B for the same product leave favoritesId as
        // B.
        for (int i = 0; i < favoritesProductsModels.size(); i++) {
            if(favoritesProductsModels.get(i).productId.equals(productsModel.id)) {

                favoritesId = favoritesProductsModels.get(i).id;
                productsModel.isFavourite = true;
            }
        }

        // isFavourite may already be true in the model that was passed in, even when no stored
        // entry matched above.
        if(productsModel.isFavourite)
            productsImgState.setImageResource(R.drawable.product_added);
        else
            productsImgState.setImageResource(R.drawable.product_not_added);

        // Created only after the views are bound, because its callbacks change productsImgState.
        favoritesPresenter = new FavoritesPresenterImpl(this);
        return rootView;
    }

    @OnClick(R.id.products_img_view_share)
    public void productsShare(){
        // Builds text such as "<share_products> Lipstick\n <affiliate link>" with the
        // share_product_subject string as subject.
        SendUtils.shareString(getString(R.string.share_products) + " " + productsModel.title + "\n " + productsModel.amazonAffLink,
                getString(R.string.share_product_subject), activity);
    }

    @OnClick(R.id.products_img_view_darker_project)
    public void favourite(){

        // With no logged-in user nothing is sent, but the flag below is still written.
        if(userId != null){

            favoritesProductsModel = new FavoritesProductsModel();

            favoritesProductsModel.productId = productsModel.id;
            favoritesProductsModel.userId = userId;
            favoritesProductsModel.date = System.currentTimeMillis();

            // The current isFavourite value picks the direction: true sends a delete with the
            // stored id, false sends an add with a new id.
            if(productsModel.isFavourite){

                favoritesProductsModel.id = favoritesId;

                favoritesPresenter.deleteProduct(credentialsProvider, userId, favoritesProductsModel);
            }else {

                // New entries get a 20-character random id from generateHash.
                favoritesProductsModel.id = generateHash(20);

                favoritesPresenter.addProduct(credentialsProvider, userId, favoritesProductsModel);
            }
        }else {
            Toast.makeText(activity, "Please Login first", Toast.LENGTH_SHORT).show();
        }

        // commit() writes at once, so ProductsListFragment sees FAVOURITES_CHANGED when it resumes
        // after the back press.
        editor = sharedPreferences.edit();
        editor.putBoolean("FAVOURITES_CHANGED", true);
        editor.commit();
    }


    /**
     * Appends length characters, each picked uniformly from the 62 letters and digits, so length
     * 20 gives one of 62^20 strings and length 0 gives an empty string.
     */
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

    }

    @Override
    public void getFavouritProductsList(ArrayList<FavoritesProductsModel> productsModel) {

    }

    @Override
    public void addProduct(FavoritesProductsModel added) {

        // Changes the icon and flag only here, after the presenter has answered, and not in
        // favourite().
        productsModel.isFavourite = true;
        productsImgState.setImageResource(R.drawable.product_added);
        // A delete from this screen needs the id of the entry just saved.
        favoritesId = favoritesProductsModel.id;

        // The new entry is appended and the whole list is written back as JSON under
        // FAVOURITES_PRODUCTS.
        favoritesProductsModels.add(favoritesProductsModel);
        String strConfiguration = gson.toJson(favoritesProductsModels);
        editor = sharedPreferences.edit();
        editor.putString("FAVOURITES_PRODUCTS", strConfiguration);
        editor.commit();
    }

    @Override
    public void deleteProduct(FavoritesProductsModel deleted) {

        productsModel.isFavourite = false;
        productsImgState.setImageResource(R.drawable.product_not_added);

        // iterate backwards so removals don't shift unvisited indexes
        for (int i = favoritesProductsModels.size() - 1; i >= 0; i--) {
            // An entry is removed only when both the user id and the entry id match the one sent
            // for deletion.
            if(favoritesProductsModels.get(i).userId.equals(favoritesProductsModel.userId) &&
                    favoritesProductsModels.get(i).id.equals(favoritesProductsModel.id))

                favoritesProductsModels.remove(i);

        }

        // The list is written back even when nothing matched, leaving the stored JSON unchanged in
        // that case.
        String strConfiguration = gson.toJson(favoritesProductsModels);
        editor = sharedPreferences.edit();
        editor.putString("FAVOURITES_PRODUCTS", strConfiguration);
        editor.commit();

    }

    @Override
    public void error(Throwable t) {

    }
}
