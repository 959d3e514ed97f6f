/*
 * Draws the member rows inside one family card: name, avatar, manager tag, watch icon and remove
 * button. Which of the last three appear depends on the member's user type, a linked wrist device,
 * and whether the viewer manages the family. Clicks on the row body and the remove button go to
 * the item-child listener that FamilyAdapter attaches.
 */
package com.smart.community.health.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.netresult.FamilyListBean;

import java.util.List;

public class FamilyChildListAdapter extends BaseQuickAdapter<FamilyListBean.ObjectBean.MembersBean, BaseViewHolder> {

    /**
     * Set by FamilyAdapter from its per-card manager check. It only controls the remove button.
     */
    private final boolean mIsManager;

    public FamilyChildListAdapter(int layoutResId,  List<FamilyListBean.ObjectBean.MembersBean>members,boolean isManager) {
        super(layoutResId, members);
        this.mIsManager = isManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListBean.ObjectBean.MembersBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivHead = helper.getView(R.id.iv_user);
        ImageView ivWatch = helper.getView(R.id.iv_watch);
        TextView tvManager = helper.getView(R.id.tv_manager);
        TextView tvDelete = helper.getView(R.id.tv_remove);

        // Registering these ids makes the library report their clicks to the
        // OnItemChildClickListener. Without it, the listener set in FamilyAdapter never fires.
        helper.addOnClickListener(R.id.ll_content);
        helper.addOnClickListener(R.id.tv_remove);
        if(!TextUtils.isEmpty(item.getUserName())){
            tvName.setText(item.getUserName());
        }else{
            tvName.setText(item.getPhoneNo());

        }
        // The account image wins; the health profile image is used only when the account one is
        // empty. With neither, the default icon shows.
        Glide.clear(ivHead);
        // The default icon is set after clearing, so it stays visible if neither image path is
        // present.
        ivHead.setImageResource(R.mipmap.health_icon_default);
        if (!TextUtils.isEmpty(item.getImgPath())) {
            Glide.with(mContext).load(item.getImgPath()).asBitmap().into(ivHead);
        } else if (item.getHealth() != null) {
            String url2 = item.getHealth().getImgPath();
            if (!TextUtils.isEmpty(url2)) {
                Glide.with(mContext).load(url2).asBitmap().into(ivHead);
            }
        }

        // User type 2 gets the manager tag and shows neither the watch icon nor the remove button.
        if(2==item.getUserType()){
            tvManager.setVisibility(View.VISIBLE);
            ivWatch.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        }else{
            tvManager.setVisibility(View.GONE);
            if(item.getWristDevice()!=null)
            {
                // A linked wrist device makes the health profile name replace the account name, so
                // such members are expected to carry a health profile.
                tvName.setText(item.getHealth().getName());
                ivWatch.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                tvManager.setVisibility(View.GONE);
            }else{
                ivWatch.setVisibility(View.GONE);
                tvManager.setVisibility(View.GONE);
                if(mIsManager){
                    tvDelete.setVisibility(View.VISIBLE);
                }else{
                    tvDelete.setVisibility(View.GONE);
                }
            }
        }

    }
}
