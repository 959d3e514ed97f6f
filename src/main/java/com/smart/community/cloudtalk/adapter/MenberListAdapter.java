package com.smart.community.cloudtalk.adapter;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * Rows of the frequent contacts to pick a new house member from: name and phone.
 */
public class MenberListAdapter extends BaseQuickAdapter<ContactsListBean.ObjectBean, BaseViewHolder> {

    public MenberListAdapter(int layoutResId, List<ContactsListBean.ObjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsListBean.ObjectBean item) {
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_phone, item.getPhoneNo());
    }
}
