/*
 * Holds the single confirmation Dialog in a static field. This lets show replace any earlier
 * window, and lets dismiss be called from anywhere, including from both buttons.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * One confirmation window at a time: a message with cancel and confirm. Confirm closes the window,
 * then calls the listener; cancel only closes it.
 */
public class CustomPopWindow {
    private static Dialog popWindow;

    public static void show(Context context, String message, final View.OnClickListener confirmListener) {
        dismiss();
        popWindow = new Dialog(context, R.style.MyDialog);
        popWindow.setContentView(R.layout.popup_custom);
        ((TextView) popWindow.findViewById(R.id.tv_content)).setText(message);
        popWindow.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popWindow.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first clears the static field. If the listener then calls show for a
                // new window, this click does not close that new window.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        popWindow.show();
    }

    public static void dismiss() {
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            // Clearing the field makes any further dismiss call do nothing.
            popWindow = null;
        }
    }
}
