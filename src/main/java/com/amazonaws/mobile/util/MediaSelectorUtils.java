package com.amazonaws.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picking media from the gallery, and finding the file behind a picked item.
 */
public final class MediaSelectorUtils {

    /**
     * Accepts any image type. The picked item comes back as a URI for getFilePathFromUri.
     */
    public static Intent getImageSelectionIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getPath(context, uri, MediaStore.Images.Media.DATA);
    }

    public static String getVideoFilePathFromUri(Context context, Uri uri) {
        return getPath(context, uri, MediaStore.Video.Media.DATA);
    }

    /** A file URI is its own path; a content URI is looked up in the media store, null if unknown. */
    private static String getPath(Context context, Uri uri, String column) {
        // File URIs are answered without querying the resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Null for an empty cursor. A missing column throws IllegalArgumentException, and the
            // cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
