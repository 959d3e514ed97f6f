/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one first closes and forgets
 * the old one, and cancelling closes the current one and clears the field. showToast is separate
 * and shows a short toast.
 */
package com.smart.community.cloudtalk.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * One loading dialog at a time, and toasts.
 */
public class CustomDialog {
    private static ProgressDialog progressDialog;

    public static void showLoadingProgressDialog(Context context, String message) {
        cancelProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog cannot be cancelled, so the back key does not close it; only
        // cancelProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog(Context context) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
