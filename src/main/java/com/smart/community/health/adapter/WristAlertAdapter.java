/*
 * Lists wrist alerts, each with its name and a time line whose form depends on the alert type.
 * deletePos removes a row and redraws the list.
 */
package com.smart.community.health.adapter;

import android.content.Context;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.utils.DateUtils;
import com.smart.community.health.adapter.hoder.VoiceAlarmHolder;
import com.smart.community.health.bean.WristAlertBean;
import com.smart.community.health.wrapper.adapter.BayMaxBaseAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WristAlertAdapter extends BayMaxBaseAdapter<WristAlertBean, VoiceAlarmHolder> {

    public WristAlertAdapter(List<WristAlertBean> recordList, Context mContext) {
        super(recordList, mContext);
    }


    @Override
    protected int getItemLayout() {
        return R.layout.item_health_wrist_alert;
    }


    @Override
    public void onBindViewHolder(VoiceAlarmHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WristAlertBean bean = recordList.get(position);
        holder.tv_action.setText(bean.getName());
        int way = bean.getAlertType();
        String hour;
        String minute;
        Date date = bean.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY gives an hour from 0 to 23, in the default time zone of the Calendar
        // returned by getInstance.
        hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        minute = calendar.get(Calendar.MINUTE) + "";
        if(hour.length()==1) hour = "0"+hour;//时分为一位时前边补0
        if(minute.length()==1) minute = "0"+minute;

        String _time = "";

        // 0 重复提醒, 1 定时提醒
        if (way == 0) {
            // Example: an alert at 7:05 shows "07:05, " followed by the bean's repeat text.
            _time = hour + ":" + minute + ", " + bean.getRepeatString(mContext);
        } else if(way == 1){
            // Shows the full date with the year, formatted with the given pattern. Any alert type
            // other than 0 or 1 keeps the empty default, so its time line is blank.
            _time = DateUtils.format(bean.getDate(),"yyyy年MM月dd日 HH:mm");
        }
        holder.tv_time.setText(_time);
    }

    /**
     * Removes the item by index from recordList and redraws the whole list. pos must be inside the
     * list's bounds, or the remove call throws.
     */
    public void deletePos(int pos){
        recordList.remove(pos);
        notifyDataSetChanged();
    }
}
