package com.smart.community.cloudtalk.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders in the shared DCIM folder where calls put their screenshots and recordings before
 * they are copied to the album.
 */
public class FileUtils {

    public static String getVideoFilePath() {
        return dir("video");
    }

    public static String getPhotoFilePath() {
        return dir("photo");
    }

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "cloudtalk" + File.separator + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
