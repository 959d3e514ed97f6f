/*
 * Lists houses by the localized name LocalShowUtils builds, with a check mark on each house whose
 * state string is "1000".
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.LocalShowUtils;
import com.smart.community.cloudtalk.R;

import java.util.List;

public class HouseListAdapter extends BaseQuickAdapter<HouseInfo, BaseViewHolder> {

    /**
     * Passed to LocalShowUtils to build the localized house name.
     */
    private final Context context;

    public HouseListAdapter(Context context, int layoutResId, List<HouseInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseInfo item) {
        String houseLocalName = LocalShowUtils.getHouseLocalName(context, item);
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(houseLocalName);
        ImageView ivChoice = helper.getView(R.id.iv_choice);
        String state = item.getState();
        // Only an exact "1000" shows the mark. Any other state hides it, so a recycled row does
        // not keep the mark from the house it showed before.
        if(state.equals("1000")){
            ivChoice.setVisibility(View.VISIBLE);
        }else{
            ivChoice.setVisibility(View.GONE);
        }

    }
}
