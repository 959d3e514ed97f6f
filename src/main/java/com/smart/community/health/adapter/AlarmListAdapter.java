/*
 * Binds alarm records to list rows: a normalized creation time, the notice text, an address read
 * from the record's JSON location, and icons chosen by notice type. Taps on the go icon and on the
 * content area are registered as child clicks for the hosting screen to handle.
 */
package com.smart.community.health.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.smart.community.cloudtalk.R;
import com.smart.community.health.bean.AddressBean;
import com.smart.community.health.bean.AlarmRoot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmListAdapter extends BaseQuickAdapter<AlarmRoot.Items, BaseViewHolder> {
    /**
     * Time is parsed and then formatted with the same pattern, so any text after the pattern is
     * dropped. If parsing fails, tvTime is cleared.
     */
    private SimpleDateFormat dateFormat1 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public AlarmListAdapter(int layoutResId, List<AlarmRoot.Items> mList) {
        super(layoutResId, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmRoot.Items item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView ivSOS = helper.getView(R.id.iv_sos);
        ImageView ivGo = helper.getView(R.id.iv_go);
        //呼救选中地址
        helper.addOnClickListener(R.id.iv_go);
        helper.addOnClickListener(R.id.ll_content);

        String time = "";
        try {
            Date createTime = dateFormat1.parse(item.getCreateTime());
            time = dateFormat1.format(createTime);
            tvTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            tvTime.setText(time);
        }

        // 类型 3-SOS求救，4-健康异常
        tvContent.setText(item.getNoticeText());

        // Location is a JSON string, and Gson returns null for null or empty input. When no
        // address is found, tvAddress is cleared.
        AddressBean addressBean = new Gson().fromJson(item.getLocation(), AddressBean.class);
        if (addressBean != null && !TextUtils.isEmpty(addressBean.getAddress())) {
            tvAddress.setText(addressBean.getAddress());
        } else {
            tvAddress.setText("");
        }

        // Every branch below sets the visibility of all three views, because a recycled row may
        // still show the state of the record it held before.
        String noticeType = item.getNoticeType();

        // Type 3 shows the SOS marker and the address, and shows the go icon with the call image.
        // Type 4 hides the marker and the address, and shows the go icon with the more image. Any
        // other type, including null, hides all three views.
        if ("3".equals(noticeType)) {//求救啊
            ivSOS.setVisibility(View.VISIBLE);
            ivGo.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            ivGo.setImageResource(R.mipmap.icon_alarm_hujiao);
        } else if ("4".equals(noticeType)) {//健康
            ivSOS.setVisibility(View.GONE);
            ivGo.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.GONE);
            ivGo.setImageResource(R.mipmap.icon_health_more);
        } else {
            ivSOS.setVisibility(View.GONE);
            ivGo.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
        }


    }
}
