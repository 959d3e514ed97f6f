/*
 * Both methods register the file at the given path with the media store and then broadcast a scan
 * request for it; images go in through insertImage, while videos get a row that points at the file
 * where it lies.
 */
package com.smart.community.cloudtalk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Puts a picture or a video file into the phone's album (media store) and lets the media scanner
 * know.
 */
public class SaveUtils {

    public static void saveImgFileToAlbum(Context context, String path) {
        File file = new File(path);
        try {
            // Throws when the path can't be read, and then no scan is sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        scan(context, file);
    }

    public static void saveVideoToAlbum(Context context, String path) {
        File file = new File(path);
        // A missing file ends the call quietly, with no row and no scan.
        if (!file.exists()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        // The MIME type is fixed, whatever the file's real format.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/avi");
        values.put(MediaStore.Video.Media.DATA, path);
        // The file's last-modified time in milliseconds stands for when it was taken.
        values.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        scan(context, file);
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
