/*
 * Holds the time and area text views of one row, found by id at construction.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class HealthMotionItem extends BaymaxViewHolder {
    public TextView tv_area;
    public TextView tv_time;

    public HealthMotionItem(View view) {
        super(view);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
    }

    /**
     * Returns 0, not a view id as HealthQqhmItem does.
     */
    @Override
    public int getMenuId() {
        return 0;
    }
}
