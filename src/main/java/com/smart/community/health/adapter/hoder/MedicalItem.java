/*
 * Holds one row's choice image and content text, found by id once per holder, and getMenuId
 * returns 0.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class MedicalItem extends BaymaxViewHolder {
    public ImageView iv_choise;
    public TextView tv_content;

    public MedicalItem(View view) {
        super(view);
        // The field is spelled iv_choise but is bound to R.id.iv_choice.
        iv_choise = (ImageView) view.findViewById(R.id.iv_choice);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
