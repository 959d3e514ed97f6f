/*
 * Lists the members of one family with avatar, name and role markers, and sends remove clicks to
 * the owning FamiMenber screen. Unlike the nested list in FamilyAdapter, the remove button here
 * depends only on user type and device, not on who is viewing.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.activity.FamiMenber;
import com.smart.community.health.adapter.hoder.MenberItem;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.List;

public class FamilyMenberAdapter extends BayMaxBaseAdapter<FamilyListBean.ObjectBean.MembersBean,MenberItem>{
    /**
     * The hosting screen, used only for its remove method.
     */
    private final FamiMenber mFamiMenber;

    public FamilyMenberAdapter(FamiMenber famiMenber, List<FamilyListBean.ObjectBean.MembersBean> members, Context context){
        super(members, context);
        this.mFamiMenber = famiMenber;
    }
    @Override
    protected int getItemLayout() {
        return R.layout.item_health_lefticonl;
    }

    @Override
    public void onBindViewHolder(MenberItem item, int position) {
        super.onBindViewHolder(item, position);
        final FamilyListBean.ObjectBean.MembersBean bean = recordList.get(position);

        if(!TextUtils.isEmpty(bean.getUserName())){
            item.tv_name.setText(bean.getUserName());
        }
        // Any pending load on the recycled view is cancelled and the default icon set. Then the
        // account image, or failing that the health profile image, is loaded over it.
        Glide.clear(item.iv_user);
        item.iv_user.setImageResource(R.mipmap.health_icon_default);
        if (!TextUtils.isEmpty(bean.getImgPath())) {
            Glide.with(mContext).load(bean.getImgPath()).asBitmap().into(item.iv_user);
        } else if (bean.getHealth()!=null) {
            String url2 = bean.getHealth().getImgPath();
            if (!TextUtils.isEmpty(url2)) {
                Glide.with(mContext).load(url2).asBitmap().into(item.iv_user);
            }
        }

        // Type 2 is shown as the manager and gets neither the remove button nor the watch icon.
        if(2==bean.getUserType()){
            item.tv_manager.setVisibility(View.VISIBLE);
            item.iv_watch.setVisibility(View.GONE);
            item.tv_remove.setVisibility(View.GONE);
        }else{
            item.tv_manager.setVisibility(View.GONE);
            if(bean.getWristDevice()!=null)
            {
                // Assumes a member with a wrist device carries a health profile, whose name
                // replaces the account name.
                FamilyListBean.ObjectBean.MembersBean.Health health = bean.getHealth();
                item.tv_name.setText(health.getName());
                item.iv_watch.setVisibility(View.VISIBLE);
                item.tv_remove.setVisibility(View.GONE);
                item.tv_manager.setVisibility(View.GONE);
            }else{
                item.iv_watch.setVisibility(View.GONE);
                item.tv_manager.setVisibility(View.GONE);
                item.tv_remove.setVisibility(View.VISIBLE);
            }
        }
        // The listener captures this bind's bean, so it removes the member shown at bind time. A
        // fresh listener on each bind replaces the one left on a recycled row.
        item.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFamiMenber.remove(bean.getMemberId()+"");
            }
        });
        // The IMEI field in the row layout is always hidden in this list.
        item.tv_imei.setVisibility(View.GONE);
    }
}
