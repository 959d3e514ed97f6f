/*
 * Shows the members of several families as one flat list, with a family header above the first
 * member of each family. setFamilyList stores the families and calls fitchIndex. fitchIndex
 * refills recordList with every family's members in order, records each family's start row in
 * indexList, and maps a familyId-memberId key to the family for the header name. Rows show a
 * member's name, avatar, watch icon and IMEI, and prefer the health record's name and picture when
 * the member has a wrist device. remove deletes one row and shifts the stored start rows to match.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.MenberItem;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceAdapter extends BayMaxBaseAdapter<WatchListBean.ObjectBean.MembersBean, MenberItem> {

    /**
     * The key is familyId, a dash, then memberId. fitchIndex fills this map and remove leaves it
     * unchanged.
     */
    private HashMap<String, WatchListBean.ObjectBean> memberFamilyMap;
    private List<WatchListBean.ObjectBean> familyList;
    /**
     * Start row of each non-empty family, stored as decimal strings. It stays null until
     * setFamilyList runs with a non-null list, so rows must not be bound before that.
     */
    private List<String> indexList;

    public DeviceAdapter(List<WatchListBean.ObjectBean.MembersBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_lefticonl;
    }

    @Override
    public void onBindViewHolder(MenberItem holder, int position) {
        super.onBindViewHolder(holder, position);
        WatchListBean.ObjectBean.MembersBean item = recordList.get(position);
        holder.tv_manager.setVisibility(View.GONE);
        if (indexList.contains(position + "")) {
            holder.rl_title.setVisibility(View.VISIBLE);
            String memberId = item.getMemberId() + "";
            String key = item.getFamilyId() + "-" + memberId;
            WatchListBean.ObjectBean family = memberFamilyMap.get(key);
            String familyName = null;
            if (family != null) {
                familyName = family.getFamilyName();
            }
            if (!TextUtils.isEmpty(familyName)) {
                holder.tv_title.setText(familyName);
            }
        } else {
            holder.rl_title.setVisibility(View.GONE);
        }
        // The health record's name is used only when both the wrist device and the health record
        // exist; otherwise the member's own name is shown.
        if (item.getWristDevice() != null && item.getHealth() != null) {
            holder.tv_name.setText(item.getHealth().getName());
        } else {
            holder.tv_name.setText(item.getMemberName());
        }
        if (item.getWristDevice() != null) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(R.mipmap.icon_watch);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // Avatar order is the member's image path, then the health record's image path when a
        // wrist device is present, then the default icon.
        if (!TextUtils.isEmpty(item.getImgPath())) {
            Glide.with(mContext).load(item.getImgPath()).asBitmap().into(holder.iv_user);
        } else {
            if (item.getWristDevice() != null && item.getHealth() != null && !TextUtils.isEmpty(item.getHealth().getImgPath())) {
                Glide.with(mContext).load(item.getHealth().getImgPath()).asBitmap().into(holder.iv_user);
            } else {
                holder.iv_user.setImageResource(R.mipmap.health_icon_default);
            }
        }
        if (item.getWristDevice() != null && !TextUtils.isEmpty(item.getWristDevice().getImei())) {
            holder.tv_imei.setText(item.getWristDevice().getImei());
        } else {
            holder.tv_imei.setText("");
        }
    }

    public void setFamilyList(List<WatchListBean.ObjectBean> familyList) {
        this.familyList = familyList;
        fitchIndex();
        notifyDataSetChanged();
    }


    private void fitchIndex() {
        // A null list leaves the previous rows, start rows and map unchanged.
        if (familyList == null) return;
        indexList = new ArrayList<>();
        memberFamilyMap = new HashMap<>();
        recordList.clear();
        // sum is the row where the next family begins. Families with three, zero and two members
        // give starts "0" and "3", because the empty family adds no rows and no start.
        int sum = 0;
        for (int i = 0; i < familyList.size(); i++) {
            WatchListBean.ObjectBean bean = familyList.get(i);
            if (bean == null || bean.getMembers() == null) continue;
            int length = bean.getMembers().size();
            if (length > 0) {
                List<WatchListBean.ObjectBean.MembersBean> members = bean.getMembers();
                recordList.addAll(members);
                //把成员加入MAP
                for (int j = 0; j < members.size(); j++) {
                    WatchListBean.ObjectBean.MembersBean member = members.get(j);
                    // Each member is stamped with its family id, so the bind step can rebuild the
                    // same map key from the member alone.
                    member.setFamilyId(bean.getFamilyId());
                    String key = bean.getFamilyId() + "-" + member.getMemberId();
                    memberFamilyMap.put(key, bean);
                }
                indexList.add(sum + "");
                sum = sum + length;
            }
        }
    }

    /**
     * Each family start after the removed row moves up by one, and the rows from there are bound
     * again so that their headers follow.
     */
    public void remove(int position) {
        if (position >= recordList.size()) return;
        recordList.remove(position);
        for (int i = 0; i < indexList.size(); i++) {
            int index = Integer.parseInt(indexList.get(i));
            if (index > position) indexList.set(i, (index - 1) + "");
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, recordList.size() - position);
    }
}
