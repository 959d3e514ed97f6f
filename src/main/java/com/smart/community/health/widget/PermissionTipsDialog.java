package com.smart.community.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * Tells at the top of the screen why a permission is being asked for, while the system asks.
 */
public class PermissionTipsDialog extends Dialog {

    private final TextView tvTip;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.customDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_dialog_permission_tips);
        tvTip = findViewById(R.id.tv_permission_tip);
        getWindow().setGravity(Gravity.TOP);
    }

    public void setTip(int resId) {
        tvTip.setText(resId);
    }
}
