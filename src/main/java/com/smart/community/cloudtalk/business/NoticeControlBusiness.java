/*
 * Receives pushed MQTT messages for notices, expenses and alarms and turns each into a system
 * notification. The singleton registers itself with MqttBusiness for all three codes when it is
 * built. Each message is JSON whose "code" chooses the branch and whose "value" is parsed by
 * fastjson into the matching bean. Tapping any notification opens WelcomeActivity. Notice and
 * expense branches also store a per-community "already pushed" flag and post EventBus refresh
 * codes; the alarm branch instead posts an alarm code with its description.
 */
package com.smart.community.cloudtalk.business;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.WelcomeActivity;
import com.smart.community.cloudtalk.bean.ExpensesBean;
import com.smart.community.cloudtalk.bean.NotificationBean;
import com.smart.community.cloudtalk.bean.PushAlarmInfoBean;
import com.smart.community.cloudtalk.business.mqtt.IMqttMessageHandler;
import com.smart.community.cloudtalk.business.mqtt.MqttBusiness;
import com.smart.community.cloudtalk.utils.AlarmInfoUtil;
import com.smart.community.cloudtalk.utils.NotificationUtils;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeControlBusiness implements IMqttMessageHandler{
	private final String TAG = NoticeControlBusiness.class.getSimpleName();
	private static NoticeControlBusiness noticeControlBusiness = null;
	/**
	 * Private so the MQTT registrations happen once per instance, created only through
	 * getInstance.
	 */
	private NoticeControlBusiness()
	{
		MqttBusiness.getInstance().registerHandler("pushNotifivation", this);
		MqttBusiness.getInstance().registerHandler("pushExpenses", this);
		MqttBusiness.getInstance().registerHandler("pushAlarmInfo", this);
	}
	
	public static NoticeControlBusiness getInstance()
	{
		synchronized (NoticeControlBusiness.class){
			if (noticeControlBusiness == null) {
				noticeControlBusiness = new NoticeControlBusiness();
			}
			return noticeControlBusiness;
		}
	}
	
	//处理MQTT消息
	@Override
	public void hadleMqttMessage(String message) {
		synchronized (NoticeControlBusiness.class){
			// After close() clears the singleton, an older instance that MqttBusiness still holds
			// ignores every message; only the current singleton handles them.
			if (noticeControlBusiness != this) {
				return;
			}
		}
		try { 
            // Both "code" and "value" are required: if either is missing, getString throws
            // JSONException and the message is dropped by the catch below.
            JSONObject jsonObj = new JSONObject(message); 
            String code = jsonObj.getString("code");
            String value = jsonObj.getString("value");

            Context context = MainApplication.getContext();
            Intent intent = new Intent(context, WelcomeActivity.class);
            //如果为公告
            if("pushNotifivation".equals(code)){

            	NotificationBean bean = JSON.parseObject(value, NotificationBean.class);
            	NotificationUtils notificationUtils = new NotificationUtils(context);
            	// Request code 0 with FLAG_UPDATE_CURRENT makes every branch reuse one
            	// PendingIntent for WelcomeActivity instead of creating a new one each time.
            	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            	notificationUtils.sendNotification(R.drawable.logo, bean.getNoticeText(), bean.getNoticeTitle(), pendingIntent);
				//推送成功，将推送公告的信息设置为已推送
            	SharedPreferencesTool.putInt("notice" + bean.getCommunityId(), 1);
				// PUSH and then INITNOTICE are posted as plain strings so screens listening on
				// EventBus can refresh.
				EventBus.getDefault().post(EventManage.PUSH);
				EventBus.getDefault().post(EventManage.INITNOTICE);
            }
            //如果为费用
			else if("pushExpenses".equals(code)){

				ExpensesBean bean = JSON.parseObject(value, ExpensesBean.class);
				NotificationUtils notificationUtils = new NotificationUtils(context);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationUtils.sendNotification(R.drawable.logo, bean.getExpensesText(), context.getString(R.string.app_name), pendingIntent);
				//推送成功，将推送费用的信息设置为已推送
				SharedPreferencesTool.putInt("freeNotice" + bean.getCommunityId(), 1);
				EventBus.getDefault().post(EventManage.PUSH);
				EventBus.getDefault().post(EventManage.INITNOTICE);
			}
			//如果为推送报警信息
			else if("pushAlarmInfo".equals(code)){
				// Alarm payloads use their own bean; its type and state ids are turned into text
				// by AlarmInfoUtil.
				PushAlarmInfoBean bean=JSON.parseObject(value, PushAlarmInfoBean.class);
				NotificationUtils notificationUtils = new NotificationUtils(context);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				String   desc=AlarmInfoUtil.getWarnType(bean.getWarn_type_id())+" "+AlarmInfoUtil.getDetectorstate(bean.getDetectorstate());
				notificationUtils.sendNotification(R.drawable.logo, desc, context.getString(R.string.app_name), pendingIntent);
				// The event is "5,<desc>", for example "5,Smoke Alarm", so subscribers split on
				// the first comma to get the code and the text.
				EventBus.getDefault().post(EventManage.ALARM+","+desc);

			}
        } catch (JSONException e) { 
            // Malformed JSON is only logged; no notification or event is produced.
            e.printStackTrace(); 
        }
	}
	
	/**
	 * The next getInstance call builds a new instance, which registers the three MQTT codes again.
	 */
	public void close(){
		noticeControlBusiness = null;
	}
}
