package com.ixretix.glossom.domain.interactors;

/**
 * Callbacks for adding and deleting a product, plus one for errors.
 */
public interface AddDeleteProductsInteractor {
	void addProduct();

	void deleteProduct();

    void error(final Throwable error);
}
