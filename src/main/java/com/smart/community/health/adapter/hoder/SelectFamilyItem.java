/*
 * Holds one selectable row's content text and choice icon, found by id when the holder is created,
 * and getMenuId returns 0.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class SelectFamilyItem extends BaymaxViewHolder {

    public TextView tv_content;
    public ImageView iv_choice;

    public SelectFamilyItem(View view) {
        super(view);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_choice = (ImageView) view.findViewById(R.id.iv_choice);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
