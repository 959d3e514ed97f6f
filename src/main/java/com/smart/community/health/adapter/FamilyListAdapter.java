/*
 * Lists families by name, showing a check mark beside each family whose bean has its check flag
 * set.
 */
package com.smart.community.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.FamilyListBean;

import java.util.List;

public class FamilyListAdapter extends BaseQuickAdapter<FamilyListBean.ObjectBean, BaseViewHolder> {


    public FamilyListAdapter(int layoutResId, List<FamilyListBean.ObjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListBean.ObjectBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        textView.setText(item.getFamilyName());
        ImageView ivChoice = helper.getView(R.id.iv_choice);
        // Both branches set visibility, so a recycled row never keeps a check mark from the family
        // it showed before.
        if(item.isCheck()){
            ivChoice.setVisibility(View.VISIBLE);
        }else
            ivChoice.setVisibility(View.GONE);
    }
}
