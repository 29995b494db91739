package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.FavoritesProductsModel;

/**
 * Callbacks for adding and deleting a product, each with the entry it was done for, plus one for
 * errors.
 */
public interface AddDeleteProductsInteractor {
	void addProduct(FavoritesProductsModel favoritesProductsModel);

	void deleteProduct(FavoritesProductsModel favoritesProductsModel);

    void error(final Throwable error);
}
