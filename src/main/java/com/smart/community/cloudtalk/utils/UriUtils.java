/*
 * Turns a Uri into a file path according to its kind, querying a content provider's data column
 * through dataColumn when the Uri holds no path itself.
 */
package com.smart.community.cloudtalk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picture's Uri (camera, album or document picker).
 */
public class UriUtils {

    /**
     * A file Uri gives its path; a media document its row in the media store; any other content
     * Uri its own data column. Null when none is found.
     */
    public static String getPicturePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // A media document id such as "image:42" gives row 42, which is always looked up in
            // the images table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                return dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id.split(":")[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A downloads id starting with "raw:" carries the path itself after those four
                // characters.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // A numeric id such as 15 is appended to the public downloads Uri; a
                    // non-numeric id gives null.
                    return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(id)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // Documents from other providers give null.
            return null;
        }
        return dataColumn(context, uri, null, null);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the data column is asked for, so it is column 0.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the cursor is closed on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
