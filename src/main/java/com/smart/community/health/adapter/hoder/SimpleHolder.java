/*
 * Holds a text view and a RelativeLayout container for a plain row, both found by id at
 * construction.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class SimpleHolder extends BaymaxViewHolder {

    public RelativeLayout view;
    public TextView tv;

    public SimpleHolder(View view) {
        super(view);
        tv = (TextView) view.findViewById(R.id.tv);
        // this.view is needed because the parameter named view shadows the field.
        this.view = (RelativeLayout) view.findViewById(R.id.view);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
