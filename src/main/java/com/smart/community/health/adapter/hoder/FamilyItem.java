/*
 * Holds the views of one family row in a RecyclerView list, looked up once by id when the holder
 * is created so binding code can set them directly. It exposes a name, two sets of three round
 * icons, edit, more, delete and add controls, and a nested RecyclerView.
 */
package com.smart.community.health.adapter.hoder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.widget.CirCleMore;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyItem extends BaymaxViewHolder {
    public TextView tvName;
    public CircleImageView icon1;
    public CircleImageView icon2;
    public CircleImageView icon3;
    /**
     * icon11 to icon13 are bound to the second set of icon ids, icon_case2_1 to icon_case2_3.
     */
    public CircleImageView icon11;
    public CircleImageView icon12;
    public CircleImageView icon13;
    public RelativeLayout rl_icon_case1;
    public RelativeLayout rl_icon_case2;
    /**
     * tvEdit holds an ImageView, bound to R.id.iv_edit.
     */
    public ImageView tvEdit;
    public CirCleMore iconMore;
    public TextView tv_delete;
    public TextView tv_add;
    public RecyclerView recyclerView;

    public FamilyItem(View view) {
        super(view);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        icon1 = (CircleImageView) view.findViewById(R.id.icon_case1_1);
        icon2 = (CircleImageView) view.findViewById(R.id.icon_case1_2);
        icon3 = (CircleImageView) view.findViewById(R.id.icon_case1_3);
        icon11 = (CircleImageView) view.findViewById(R.id.icon_case2_1);
        icon12 = (CircleImageView) view.findViewById(R.id.icon_case2_2);
        icon13 = (CircleImageView) view.findViewById(R.id.icon_case2_3);
        rl_icon_case1 = (RelativeLayout) view.findViewById(R.id.rl_icon_case1);
        rl_icon_case2 = (RelativeLayout) view.findViewById(R.id.rl_icon_case2);
        tvEdit = (ImageView) view.findViewById(R.id.iv_edit);
        iconMore = (CirCleMore) view.findViewById(R.id.icon_more);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        // findViewById returns null when the inflated layout lacks an id, so any of these fields
        // is null for a layout without that view.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
