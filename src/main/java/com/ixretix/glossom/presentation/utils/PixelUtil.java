/*
 * Returns the display's width in pixels, read from the given context's resources.
 */
package com.ixretix.glossom.presentation.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class PixelUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
