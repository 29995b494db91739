/*
 * EditVideoInteractoreImpl sends its thumbnail bitmaps here, or the error that stopped them.
 */
package com.ixretix.glossom.domain.interactors;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface IEditVideoInteractor {

	void getThumbnails(final ArrayList<Bitmap> dataList);

	void error(final Throwable error);
}
