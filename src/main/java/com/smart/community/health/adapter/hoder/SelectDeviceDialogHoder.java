/*
 * Holds one row of a device selection list: title and content text, a selected marker and the
 * content container, found by id on creation.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

public class SelectDeviceDialogHoder extends BaymaxViewHolder {
    public TextView tvName;
    public TextView tvFamily;
    public ImageView ivSelected;
    public RelativeLayout rl_content;

    public SelectDeviceDialogHoder(View view) {
        super(view);
        // Names and ids differ here: tvFamily is bound to R.id.tv_title and tvName to
        // R.id.tv_content.
        tvFamily = (TextView) view.findViewById(R.id.tv_title);
        tvName = (TextView) view.findViewById(R.id.tv_content);
        ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
