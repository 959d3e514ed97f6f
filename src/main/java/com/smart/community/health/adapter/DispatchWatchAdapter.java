/*
 * Lists the members of several families under family headers and marks one selected row with a
 * check icon. setFamilyList hands the families to fitchIndex. fitchIndex flattens their members
 * into recordList, records each family's first row in indexList, and maps familyId-memberId keys
 * to families for the header names used in onBindViewHolder. setSelectedPos moves the mark by
 * redrawing all rows.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.adapter.hoder.MenberItem;
import com.smart.community.health.bean.netresult.FamilyListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchWatchAdapter extends BayMaxBaseAdapter<FamilyListBean.ObjectBean.MembersBean, MenberItem> {
    private Map<String, FamilyListBean.ObjectBean> memberFamilyMap;
    /**
     * Created empty here, so rows bound before setFamilyList show no header and never reach
     * memberFamilyMap, which is still null at that point.
     */
    private ArrayList<String> indexList = new ArrayList<>();
    private List<FamilyListBean.ObjectBean> familyList;
    /**
     * This is a flat row position across all families, not a position within one family.
     * fitchIndex does not change it, so after a reload it marks whatever row now sits there.
     */
    private int selectedPos = 0;//默认选中第一个

    public DispatchWatchAdapter(List<FamilyListBean.ObjectBean.MembersBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_lefticonl;
    }

    @Override
    public MenberItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // These three views are hidden once per holder. onBindViewHolder never shows them, so
        // recycled rows keep them hidden.
        MenberItem item = super.onCreateViewHolder(parent, viewType);
        item.iv_more.setVisibility(View.GONE);
        item.tv_manager.setVisibility(View.GONE);
        item.tv_imei.setVisibility(View.GONE);
        return item;
    }

    @Override
    public void onBindViewHolder(MenberItem holder, int position) {
        super.onBindViewHolder(holder, position);
        FamilyListBean.ObjectBean.MembersBean item = recordList.get(position);
        if (indexList.contains(position + "")) {
            holder.rl_title.setVisibility(View.VISIBLE);
            String memberId = item.getMemberId() + "";
            String key = item.getFamilyId() + "-" + memberId;
            FamilyListBean.ObjectBean family = memberFamilyMap.get(key);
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

        FamilyListBean.ObjectBean.MembersBean member = recordList.get(position);
        holder.tv_name.setText(member.getUserName());

        if (!TextUtils.isEmpty(member.getImgPath())) {
                Glide.with(mContext).load(member.getImgPath()).asBitmap().into(holder.iv_user);
        } else {
            holder.iv_user.setImageResource(R.mipmap.health_icon_default);
        }
        // Only the row at selectedPos gets the icon. Every other row hides it, which clears a mark
        // that a recycled row might still carry.
        if (position == selectedPos) {
            holder.iv_select.setImageResource(R.mipmap.health_icon_select);
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

    }

    public void setFamilyList(List<FamilyListBean.ObjectBean> familyList) {
        this.familyList = familyList;
        fitchIndex();
        notifyDataSetChanged();
    }


    /**
     * Members are appended family by family, and null or empty families are skipped. Each
     * non-empty family's start row is the running total of the members before it, so sizes two and
     * four give starts "0" and "2".
     */
    private void fitchIndex() {
        if (familyList == null) return;
        memberFamilyMap = new HashMap<>();
        indexList.clear();
        recordList.clear();
        int sum = 0;
        for (int i = 0; i < familyList.size(); i++) {
            FamilyListBean.ObjectBean bean = familyList.get(i);
            if (bean == null || bean.getMembers() == null) continue;
            int length = bean.getMembers().size();
            if (length > 0) {
                List<FamilyListBean.ObjectBean.MembersBean> members = bean.getMembers();
                recordList.addAll(members);
                //把成员加入MAP
                for (int j = 0; j < members.size(); j++) {
                    FamilyListBean.ObjectBean.MembersBean member = members.get(j);
                    member.setFamilyId(bean.getFamilyId());
                    String key = bean.getFamilyId() + "-" + member.getMemberId();
                    memberFamilyMap.put(key, bean);
                }
                indexList.add(sum + "");
                sum = sum + length;
            }
        }
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

}
