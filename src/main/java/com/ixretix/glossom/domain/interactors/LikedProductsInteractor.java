/*
 * Callbacks carrying a list of FavoritesProductsModel entries, or the Throwable from a failed
 * load.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.FavoritesProductsModel;

import java.util.ArrayList;

public interface LikedProductsInteractor {
	void getLikedProducts(final ArrayList<FavoritesProductsModel> productsModels);
    void error(final Throwable error);
}
