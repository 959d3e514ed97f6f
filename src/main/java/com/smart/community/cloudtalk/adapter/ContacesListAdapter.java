/*
 * Binds each frequent contact to a row through BaseQuickAdapter's convert, setting its name and
 * phone. It also turns a contact type code into its identity label.
 */
package com.smart.community.cloudtalk.adapter;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.ContactsListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;

import java.util.List;

/**
 * Rows of the frequent contacts: name and phone.
 */
public class ContacesListAdapter extends BaseQuickAdapter<ContactsListBean.ObjectBean, BaseViewHolder> {

    public ContacesListAdapter(int layoutResId, List<ContactsListBean.ObjectBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsListBean.ObjectBean item) {
        // setText returns the holder, so both texts are set in one chain.
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_phone, item.getPhoneNo());
    }

    /** The identity shown for a type code: 0 owner, 1 family member, 2 tenant, 3 visitor. */
    static String typeName(Context context, String type) {
        int[] names = {R.string.house_own, R.string.family_member, R.string.house_tenant, R.string.house_visitor};
        for (int i = 0; i < names.length; i++) {
            // The code is matched against the text of the array index: "1" gives family member,
            // while "01", "4" or null give the empty string. The order of names must follow the
            // codes.
            if (String.valueOf(i).equals(type)) {
                return context.getString(names[i]);
            }
        }
        return "";
    }
}
