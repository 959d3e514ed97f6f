/*
 * Binds each house member to one row: the first text is the member's name, and the second is
 * either the in-progress string while the member's state is "0" or the identity text that
 * ContacesListAdapter.typeName gives for the member's type.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * Rows of a house's members: name and identity, or that the binding is still being processed
 * (state "0").
 */
public class HomeMenberListAdapter extends BaseQuickAdapter<ContactsListBean.ObjectBean, BaseViewHolder> {

    public HomeMenberListAdapter(int layoutResId, List<ContactsListBean.ObjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsListBean.ObjectBean item) {
        Context context = helper.itemView.getContext();
        // Calling equals on the literal means a null state does not count as "0", so such a member
        // shows the type text.
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_type, "0".equals(item.getState())
                ? context.getString(R.string.in_the_process) : ContacesListAdapter.typeName(context, item.getType()));
    }
}
