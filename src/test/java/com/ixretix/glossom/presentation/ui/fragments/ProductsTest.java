/*
 * Tests the product list, product details and favourites screens under Robolectric, each against
 * the products p1, p2 and p3 seeded in setUp. Helpers open ProductsActivity with given extras,
 * read row titles and favourite icons from laid-out RecyclerView children, and list the product
 * ids held in the liked-products table. Tests poll that table with Wait.until until backend writes
 * land. A favourite is a LikedProductsDO row tied to a user id, and the tests check both what the
 * screens show and what the table holds after taps, including two taps made before either answer
 * arrives.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amazonaws.models.nosql.LikedProductsDO;
import com.amazonaws.models.nosql.ProductsDO;
import com.ixretix.glossom.Backend;
import com.ixretix.glossom.R;
import com.ixretix.glossom.Wait;
import com.ixretix.glossom.domain.dto.ProductsDTO;
import com.ixretix.glossom.presentation.ui.activities.MainActivity;
import com.ixretix.glossom.presentation.ui.activities.ProductsActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Each product gets the title "name <id>" and the brand "brand <id>", which the list tests
        // assert against; for example, p3 shows "name p3" and "brand p3".
        for (String id : new String[]{"p1", "p2", "p3"}) {
            ProductsDO product = new ProductsDO();
            product.setId(id);
            product.setTitle("name " + id);
            product.setBrand("brand " + id);
            product.setAmazonAffLink("https://shop.example/" + id);
            Backend.mapper().save(product);
        }
    }

    static void favourite(String id, String userId, String productId) {
        LikedProductsDO like = new LikedProductsDO();
        like.setId(id);
        like.setUserId(userId);
        like.setProductId(productId);
        like.setDate(1.0);
        Backend.mapper().save(like);
    }

    static ProductsActivity open(Intent extras) {
        // setClass fills in the target on the caller's intent, so tests only add extras; setup
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(ProductsActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ProductsActivity.class)).setup().get();
    }

    static String title(RecyclerView list, int position) {
        // getChildAt indexes laid-out children, not adapter positions, so callers first wait for
        // the expected child count.
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_txt_product_title)).getText().toString();
    }

    static int favouriteIcon(RecyclerView list, int position) {
        ImageView icon = (ImageView) list.getChildAt(position).findViewById(R.id.item_img_product_favourite);
        // Robolectric records which drawable resource an image was created from, so the icon can
        // be compared with R.drawable.product_added or product_not_added.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aVideosProductsAreListedInOrderWithTheirFavouriteState() throws Exception {
        Backend.signIn("me", "@me");
        // p1 is favourited first, and the favourites screen is waited on until it shows that one
        // row before the product list opens.
        favourite("f1", "me", "p1");
        FavoritesProductsFragment favourites = favourites();
        Wait.until(() -> favourites.productsRecyclerView.getChildCount() == 1);
        // The ids go in as p3 then p1, and the rows must keep that order: row 0 is p3, not
        // favourited, and row 1 is p1, favourited.
        ProductsActivity activity = open(new Intent().putExtra("USER_PRODUCTS", new ArrayList<>(Arrays.asList("p3", "p1"))));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.products_recyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("name p3", title(list, 0));
        assertEquals("brand p3", ((TextView) list.getChildAt(0).findViewById(R.id.item_txt_product_type)).getText().toString());
        assertEquals("name p1", title(list, 1));
        assertEquals(R.drawable.product_not_added, favouriteIcon(list, 0));
        assertEquals(R.drawable.product_added, favouriteIcon(list, 1));
        assertEquals("Product", activity.toolbarTextView.getText().toString());

        // Tapping a row's layout should swap a ProductDetailsFragment into the activity_products
        // container.
        list.getChildAt(0).findViewById(R.id.product_layout).performClick();
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.activity_products) instanceof ProductDetailsFragment);
    }

    @Test
    public void anUnknownProductFailsTheWholeLoad() throws Exception {
        // "nope" has no product row, and the screen must end with no products at all rather than
        // just p1. With no state to poll for, Wait.awhile gives the load time to finish.
        ProductsActivity activity = open(new Intent().putExtra("USER_PRODUCTS", new ArrayList<>(Arrays.asList("p1", "nope"))));
        ProductsListFragment fragment = (ProductsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_products);
        Wait.awhile();
        assertEquals(0, fragment.getProducts().size());
    }

    static List<String> savedProducts() {
        List<String> ids = new ArrayList<>();
        // Scans every liked row regardless of user and sorts the ids, so comparing against a
        // sorted expected list ignores the order in which rows were written.
        for (LikedProductsDO like : Backend.scan(LikedProductsDO.class)) ids.add(like.getProductId());
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void listRowsAddAndRemoveFavouritesEvenTwoAtOnce() throws Exception {
        Backend.signIn("me", "@me");
        ProductsActivity activity = open(new Intent().putExtra("USER_PRODUCTS", new ArrayList<>(Arrays.asList("p1", "p2"))));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.products_recyclerview);
        Wait.until(() -> list.getChildCount() == 2);
        // both taps come before either answer
        list.getChildAt(0).findViewById(R.id.item_img_product_favourite).performClick();
        list.getChildAt(1).findViewById(R.id.item_img_product_favourite).performClick();
        // After the two quick taps, both p1 and p2 must be saved; Wait.awhile then gives any
        // outstanding answer time to arrive before the next tap.
        Wait.until(() -> savedProducts().equals(Arrays.asList("p1", "p2")));
        Wait.awhile();

        // Row 0 is p1. The first tap removes it, leaving [p2], and the second adds it back, giving
        // [p1, p2], so its icon ends as added.
        for (List<String> expected : Arrays.asList(Arrays.asList("p2"), Arrays.asList("p1", "p2"))) {
            list.getChildAt(0).findViewById(R.id.item_img_product_favourite).performClick();
            Wait.until(() -> savedProducts().equals(expected));
            Wait.awhile();
        }
        assertEquals(R.drawable.product_added, favouriteIcon(list, 0));
    }

    ProductDetailsFragment details() {
        // PRODUCT_FLAG opens the details screen. Its product is the first one ProductsDTO.transfer
        // makes from a scan whose order is not fixed, so tests read the id, title and link from
        // productsModel instead of naming a product.
        ProductsActivity activity = open(new Intent().putExtra("PRODUCT_FLAG", true)
                .putExtra("USER_PRODUCTS", new ProductsDTO().transfer(Backend.scan(ProductsDO.class)).get(0)));
        return (ProductDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_products);
    }

    @Test
    public void detailsAddAndRemoveAFavourite() throws Exception {
        Backend.signIn("me", "@me");
        ProductDetailsFragment fragment = details();
        // The first tap should save one liked row for "me" and this product and set isFavourite;
        // the second tap should clear both.
        fragment.productsImgState.performClick();
        Wait.until(() -> fragment.productsModel.isFavourite);
        List<LikedProductsDO> saved = Backend.scan(LikedProductsDO.class);
        assertEquals(1, saved.size());
        assertEquals("me", saved.get(0).getUserId());
        assertEquals(fragment.productsModel.id, saved.get(0).getProductId());

        fragment.productsImgState.performClick();
        Wait.until(() -> !fragment.productsModel.isFavourite);
        assertEquals(0, Backend.scan(LikedProductsDO.class).size());
    }

    @Test
    public void shareOffersTheProductWithItsLink() throws Exception {
        ProductDetailsFragment fragment = details();
        fragment.productsImgShare.performClick();
        // ButterKnife's click debouncing is let go by the main looper
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The share goes out as a chooser wrapping the actual intent, whose EXTRA_TEXT must
        // contain both the title and the affiliate link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(fragment.productsModel.title));
        assertTrue(text.contains(fragment.productsModel.amazonAffLink));
    }

    static FavoritesProductsFragment favourites() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(2);
        // With the pager moved to page 2, the fragment list is searched by type, and a missing
        // favourites screen fails the test with an AssertionError.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoritesProductsFragment) return (FavoritesProductsFragment) fragment;
        }
        throw new AssertionError("no favourites screen");
    }

    @Test
    public void myFavouritesAreListedAndOneIsRemoved() throws Exception {
        Backend.signIn("me", "@me");
        favourite("f1", "me", "p1");
        favourite("f2", "me", "p2");
        // f3 belongs to another user, so only p1 and p2 should be listed, in either order.
        favourite("f3", "someone", "p3");
        FavoritesProductsFragment fragment = favourites();
        Wait.until(() -> fragment.productsRecyclerView.getChildCount() == 2);
        List<String> titles = Arrays.asList(title(fragment.productsRecyclerView, 0), title(fragment.productsRecyclerView, 1));
        assertTrue(titles.contains("name p1") && titles.contains("name p2"));

        // Removing one row leaves one row on screen, while the table drops from three rows to two
        // because f3 stays.
        fragment.productsRecyclerView.getChildAt(0).findViewById(R.id.item_img_product_favourite).performClick();
        Wait.until(() -> fragment.productsRecyclerView.getChildCount() == 1);
        assertEquals(2, Backend.scan(LikedProductsDO.class).size());
    }

    @Test
    public void signedOutASaveAsksForLoginAndTheFavouritesShowTheEmptyState() throws Exception {
        ProductsActivity products = open(new Intent().putExtra("USER_PRODUCTS", new ArrayList<>(Arrays.asList("p1"))));
        RecyclerView list = (RecyclerView) products.findViewById(R.id.products_recyclerview);
        Wait.until(() -> list.getChildCount() == 1);
        // Signed out, the tap asks for login with a toast instead of saving.
        list.getChildAt(0).findViewById(R.id.item_img_product_favourite).performClick();
        assertEquals("Please Login first", ShadowToast.getTextOfLatestToast());
        FavoritesProductsFragment fragment = favourites();
        // The favourites screen is read straight after setup: signed out, it shows noProducts and
        // hides the list.
        assertEquals(View.VISIBLE, fragment.noProducts.getVisibility());
        assertEquals(View.GONE, fragment.productsRecyclerView.getVisibility());
    }
}
