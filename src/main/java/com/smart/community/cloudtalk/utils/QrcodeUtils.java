/*
 * Encodes the text into a size-by-size black-and-white bitmap, writes it out as a JPEG over the
 * previous picture and returns the bitmap.
 */
package com.smart.community.cloudtalk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.community.cloudtalk.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code and keeps it as &lt;external cache&gt;/cloudtalk/share.jpg, the picture that
 * QRcodeShowActivity shows and shares.
 */
public class QrcodeUtils {

    public static Bitmap createQRcode(String content, int size) {
        Bitmap bitmap;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A one-module quiet zone around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major: for size 200, the module at x 3, y 2 lands at index 2 * 200 + 3 = 403.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure nothing is written, so an earlier share.jpg stays on disk.
            return null;
        }
        File dir = new File(MainApplication.getInstance().getExternalCacheDir(), "cloudtalk");
        dir.mkdirs();
        // The file is overwritten on each successful encode, and the stream is closed in all
        // cases.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "share.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged: the caller still gets the bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }
}
