/*
 * Callbacks carrying a list of ProductsModel entries, or the Throwable from a failed load.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.ProductsModel;

import java.util.ArrayList;

public interface ProductsListInteractor {
	void getProductsList(final ArrayList<ProductsModel> productsModels);

	void error(final Throwable error);
}
