/*
 * Lists the members of every family in one flat list and shows the family name as a header on each
 * family's first member. setFamilyList drives everything: fitchIndex rebuilds recordList and the
 * header positions, initSelected moves the selection to the member whose wrist device id matches
 * the "health_deviceId" preference, and the list is redrawn. Binding compares each position with
 * the single selected index to show the tick.
 */
package com.smart.community.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.health.adapter.hoder.SelectDeviceDialogHoder;
import com.smart.community.health.bean.netresult.WatchListBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备的 adapter
 */
public class SelectDeviceDialogAdapter extends BayMaxBaseAdapter<WatchListBean.ObjectBean.MembersBean, SelectDeviceDialogHoder> {
    /**
     * Selected row index. It starts at 0 and keeps its old value when no member's device matches
     * the stored id.
     */
    private int position = 0;
    /**
     * Maps "familyId-memberId" to that member's family, so that a row can look up its family name.
     */
    private Map<String, WatchListBean.ObjectBean> memberFamilyMap;
    /**
     * Positions, stored as strings, of the first member of each family, which are the rows that
     * show a family header.
     */
    private List<String> indexList = new ArrayList<>();
    private List<WatchListBean.ObjectBean> familyList;

    public SelectDeviceDialogAdapter(List<WatchListBean.ObjectBean.MembersBean> recordList, Context mContext) {
        super(recordList, mContext);
    }

    public void setFamilyList(List<WatchListBean.ObjectBean> list) {
        this.familyList = list;
        fitchIndex();
        initSelected();
        notifyDataSetChanged();
    }

    /**
     * 生成下标
     */
    private void fitchIndex() {
        // With a null list, recordList, the map and the header positions are all left as they
        // were.
        if (familyList == null) return;
        memberFamilyMap = new HashMap<>();
        recordList.clear();//清空后按家庭依次加入成员
        indexList.clear();
        int index = 0;
        for (int j = 0; j < familyList.size(); j++) {
            WatchListBean.ObjectBean objectBean = familyList.get(j);
            if (objectBean == null || objectBean.getMembers() == null) continue;
            int size = objectBean.getMembers().size();
            if (size > 0) {
                List<WatchListBean.ObjectBean.MembersBean> members = objectBean.getMembers();
                recordList.addAll(members);
                for (int i = 0; i < members.size(); i++) {
                    WatchListBean.ObjectBean.MembersBean membersBean = members.get(i);
                    // Each member is stamped with its family id, and onBindViewHolder rebuilds the
                    // lookup key from that id.
                    membersBean.setFamilyId(objectBean.getFamilyId());
                    memberFamilyMap.put(objectBean.getFamilyId() + "-" + membersBean.getMemberId(), objectBean);
                }
                // Example: families with 3, 0 and 2 members give indexList ["0", "3"]. The empty
                // family is skipped, and each header lands at the running total of the earlier
                // member counts.
                indexList.add(index + "");
                index += size;
            }
        }
    }


    @Override
    public void onBindViewHolder(SelectDeviceDialogHoder holder, int position) {
        super.onBindViewHolder(holder, position);
        WatchListBean.ObjectBean.MembersBean bean = recordList.get(position);
        if (indexList.contains(position + "")) {
            //有下标
            holder.tvFamily.setVisibility(View.VISIBLE);
        } else {//没有下标
            // INVISIBLE rather than GONE keeps the header's space reserved on rows that are not
            // first in their family.
            holder.tvFamily.setVisibility(View.INVISIBLE);
        }
        WatchListBean.ObjectBean objectBean = memberFamilyMap.get(bean.getFamilyId() + "-" + bean.getMemberId() + "");
        String nowFamilyName = null;
        if (objectBean != null) {
            nowFamilyName = objectBean.getFamilyName();
        }
        // When no family name is found, the header keeps whatever text it already had.
        if (!TextUtils.isEmpty(nowFamilyName)) {
            holder.tvFamily.setText(nowFamilyName);
        }
        // A member's health name takes priority over its member name. When neither is available,
        // the name text is not set.
        if (bean.getHealth() != null) {
            holder.tvName.setText(bean.getHealth().getName());
        } else {
            String memberName = bean.getMemberName();
            if (!TextUtils.isEmpty(memberName))
                holder.tvName.setText(memberName);
        }
        if (position == this.position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.rl_content.setSelected(true);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
            holder.rl_content.setSelected(false);
        }
        holder.tvName.setSelected(position == this.position);
        holder.rl_content.setSelected(position == this.position);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_health_dialog_selectdevice;
    }


    /**
     * 初始化 默认选择的 （默认显示的手表deviceId）
     */
    private void initSelected() {
        // Stops at the first member whose wrist device id equals the stored "health_deviceId"
        // value, which defaults to an empty string. Members without a wrist device are skipped.
        if (recordList != null) {
            for (int i = 0; i < recordList.size(); i++) {
                WatchListBean.ObjectBean.MembersBean.WristDeviceBean wristDevice = recordList.get(i).getWristDevice();
                if (wristDevice != null) {
                    String deviceId = wristDevice.getDeviceId();
                    if (SharedPreferencesTool.getString("health_deviceId", "").equals(deviceId)) {
                        setSlect(i);
                        return;
                    }

                }
            }
        }

    }

    public void setSlect(int pos) {
        position = pos;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }
}
