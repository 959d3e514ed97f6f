/*
 * Holds the views of one member row: avatar, name block, IMEI, more and select icons, manager
 * label, title bar, watch icon and remove label. All are looked up by id in the constructor so
 * binding code can reuse them as the row is recycled.
 */
package com.smart.community.health.adapter.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.wrapper.vholder.BaymaxViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenberItem extends BaymaxViewHolder {
    public CircleImageView iv_user;
    public RelativeLayout rl_nameinfo;
    public TextView tv_name;
    public TextView tv_imei;
    public ImageView iv_more;
    public ImageView iv_select;
    public TextView tv_manager;
    public RelativeLayout rl_title;
    public TextView tv_title;
    public ImageView iv_watch;
    public TextView tv_remove;

    public MenberItem(View view) {
        super(view);
        iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        rl_nameinfo = (RelativeLayout) view.findViewById(R.id.rl_nameinfo);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_imei = (TextView) view.findViewById(R.id.tv_imei);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        tv_manager = (TextView) view.findViewById(R.id.tv_manager);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_watch = (ImageView) view.findViewById(R.id.iv_watch);
        // findViewById gives null for any id absent from the inflated layout, so a field is null
        // if that layout omits its view.
        tv_remove = (TextView) view.findViewById(R.id.tv_remove);
    }

    @Override
    public int getMenuId() {
        return 0;
    }
}
