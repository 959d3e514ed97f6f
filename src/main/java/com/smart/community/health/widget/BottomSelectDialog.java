/*
 * Sheet with two choices that rises from the bottom. The constructor finds the two option views
 * and a cancel view in BaseDialog's contentView and sends all three clicks to onClick. A tap on an
 * option reports "TV1" or "TV2" to the listener and dismisses the sheet, and any other view
 * cancels it.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * Two choices from the bottom of the screen, by default "choose picture" and "take photo":
 * the listener hears onValues("TV1") or onValues("TV2").
 */
public class BottomSelectDialog extends BottomDialog implements View.OnClickListener {

    private final TextView tv1;
    private final TextView tv2;

    public BottomSelectDialog(Context context) {
        super(context);
        tv1 = contentView.findViewById(R.id.tv_select_1);
        tv2 = contentView.findViewById(R.id.tv_select_2);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        contentView.findViewById(R.id.tv_select_cancel).setOnClickListener(this);
    }

    public void setTV1(String text) {
        tv1.setText(text);
    }

    public void setTV2(String text) {
        tv2.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two options, in practice the cancel view, cancels the dialog
        // instead of dismissing it, so no value reaches the listener.
        if (v != tv1 && v != tv2) {
            cancel();
            return;
        }
        if (mListener != null) {
            mListener.onValues(v == tv1 ? "TV1" : "TV2");
        }
        // This dismisses even when no listener is set, so a tap on an option always closes the
        // sheet.
        dismissDialog();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.health_dialog_bottom_select;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }
}
