package com.smart.community.cloudtalk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.smart.community.cloudtalk.R;

import java.lang.ref.WeakReference;

/**
 * Reads a QR code from a picture.
 */
public class DecodeUtils {

    /** The code in the bitmap, or null when it holds none. */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes a picture off the main thread. A code found ends the scanning activity with the
     * result the scanner itself returns; otherwise the user is told and scanning goes on.
     */
    public static class DecodeAsyncTask extends AsyncTask<Bitmap, Void, Result> {
        private final WeakReference<Activity> activity;

        public DecodeAsyncTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Result doInBackground(Bitmap... bitmaps) {
            return decode(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(Result result) {
            Activity act = activity.get();
            if (act == null || act.isFinishing()) {
                return;
            }
            if (result == null) {
                ToastUtils.makeText(act, act.getString(R.string.qrcode_no_code));
                return;
            }
            act.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(result, null), null));
            act.finish();
        }
    }
}
