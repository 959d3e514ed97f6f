/*
 * Holds the name, sos, phone and next-arrow views of one row, looked up by id when the holder is
 * built.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class HealthQqhmItem extends BaymaxViewHolder {

    public TextView tv_name;
    public ImageView iv_next;
    public TextView tv_sos;
    public TextView tv_phone;

    public HealthQqhmItem(View view) {
        super(view);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tv_sos = (TextView) view.findViewById(R.id.tv_sos);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
    }

    /**
     * Unlike the other holders here, which return 0, this returns the id of the iv_next view.
     */
    @Override
    public int getMenuId() {
        return R.id.iv_next;
    }
}
