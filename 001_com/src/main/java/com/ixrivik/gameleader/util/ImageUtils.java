package com.ixrivik.gameleader.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picture's Uri.
 */
public class ImageUtils {

    /**
     * The path of a file:// Uri, or null for any other scheme.
     */
    public static String getPathFromUri(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The path the media store records for a content:// image Uri, or null when it has none.
     */
    public static String queryImagePath(Context context, Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
