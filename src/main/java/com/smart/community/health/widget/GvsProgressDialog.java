/*
 * Modal spinner with no title whose whole content is a ProgressBar, and a touch outside does not
 * close it. showDialog and dismissDialog check isShowing first, so repeated calls neither show it
 * twice nor dismiss a dialog that is not shown.
 */
package com.smart.community.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.smart.community.cloudtalk.R;

/**
 * The spinner a health screen shows while it waits for the server.
 */
public class GvsProgressDialog extends Dialog {

    public GvsProgressDialog(Context context) {
        super(context, R.style.customDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
