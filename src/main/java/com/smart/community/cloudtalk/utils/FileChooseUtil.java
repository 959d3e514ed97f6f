/*
 * File Uris give their path directly; any other Uri is copied into the cache folder, named by the
 * provider's display name when it reports one and by the Uri's last path segment otherwise, and
 * the copy's path is returned.
 */
package com.smart.community.cloudtalk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path that java.io.File can open. A content Uri is copied into
 * the cache folder under its display name.
 */
public class FileChooseUtil {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        // Only the final name part is kept, so the copy lands directly in the cache folder; a
        // later file with the same name overwrites it.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            LogUtils.e("getRealPathFromUri " + e);
            // A failed copy removes the partial file and yields null.
            file.delete();
            return null;
        }
        return file.getPath();
    }
}
