/*
 * Handles callbacks from the igexin push SDK's intent service. Arriving payload messages and
 * notifications both wake the screen briefly. A payload of "login" reports a login conflict to
 * CloudServerManage, and a payload of "video" brings the app up. A tapped notification is routed
 * to a screen. For tapped health notifications, the JSON embedded in the title is parsed into
 * PushHealthBean and its messageType is matched against the PushMsgTypeEnum codes; the device id
 * and the stored community and user ids are then passed to the opened activity. Before routing,
 * any call shown on CallActivity is hung up through TalkBackPresenter.
 */
package com.smart.community.cloudtalk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.activity.MainActivity;
import com.smart.community.cloudtalk.activity.WelcomeActivity;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;
import com.smart.community.cloudtalk.utils.SystemUtils;
import com.smart.community.health.activity.AlarmActivity;
import com.smart.community.health.activity.AlarmDetailActivity;
import com.smart.community.health.activity.HealthDetailActivity;
import com.smart.community.health.bean.PushHealthBean;
import com.smart.community.health.utils.log.Log4jUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 自定义继承类
 */
public class CloudIntentService extends GTIntentService {

    private static final String TAG = "CloudIntentService";
    private static int cnt;

    /**
     * The system instantiates the service through this public no-argument constructor.
     */
    public CloudIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload of a transmitted message may be null, in which case only the screen wake
        // below runs.
        byte[] payload = msg.getPayload();

        //点亮屏幕
        Log.i(TAG, "收到推送消息开始-亮屏");
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);    //得到PowerManager对象
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The timeout overload releases the lock by itself after 3000 ms, so no release call is
        // needed.
        wakeLock.acquire(3000);   //点亮屏幕

        if (payload != null) {
            // The payload is decoded with the platform default charset and compared as a whole, so
            // "login" with trailing whitespace matches neither branch.
            String data = new String(payload);
            Log.i(TAG, "onReceiveMessageData -> " + data);
            if ("login".equals(data)) {
                //收到消息提线
                Log.i(TAG, "收到推送消息提线开始");
                CloudServerManage.getInstance().loginConfilct();
            } else if ("video".equals(data)) {
                // Liveness is checked for this service's own package. A result of zero is treated
                // as no live process, so the app is cold-started from WelcomeActivity. If the
                // process is alive but in the background, MainActivity is brought forward. If the
                // app is already in the foreground, nothing is started.
                int appNum = SystemUtils.isAppAlive(context, CloudIntentService.this.getPackageName());
                if (appNum == 0) {//关闭app,重启
                    Intent intent = new Intent(CloudIntentService.this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (!MainApplication.isForeGround()) {
                    //调起app
                    Intent intent = new Intent(CloudIntentService.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        cmdMessage.getAction();
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();


        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
        //点亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);    //得到PowerManager对象
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // After the 3-second wake, the string "8" is posted on the default EventBus so String
        // subscribers learn a notification arrived; the same value is posted when an ordinary
        // notification is tapped while the app runs.
        wakeLock.acquire(3000);   //点亮屏幕

        //收到推送通知
        EventBus.getDefault().post("8");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();


        String msgPush = "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content;
        Log.d(TAG, msgPush);
        //记录日志
        Log4jUtils.i("点击推送:" + msgPush);
        
        // If the user is on the call screen, the current call is hung up (byHand true) before the
        // tap opens another screen.
        if (MainApplication.getCurrentActivityName().equals("activity.CallActivity")) {
            TalkBackPresenter.getInstance().handUp(true, "HandUp Change To New Call");
        }

        // Unlike the payload-message path, liveness is checked for the package named in the
        // notification, not this service's own package.
        int appNum = SystemUtils.isAppAlive(MainApplication.getContext(), msg.getPkgName());

        Log.i("NotificationReceiver", "the app process is alive");

        // Only notifications whose content mentions the wristband notice text and whose title
        // carries a messageType key are routed by type; other taps while the app is alive open
        // MainActivity.
        if (appNum != 0) {//app已启动，按推送内容跳转
            if (msg.getContent().contains("手环通知信息") && msg.getTitle().contains("messageType")) {
                // The title is split on '{'. For example, title X{"messageType":5,"deviceId":"d1"}
                // gives prefix X and title1 "messageType":5,"deviceId":"d1"}, and title2 restores
                // the brace to form the JSON. Only the text up to a second '{' is kept, so the
                // embedded JSON must hold no nested object.
                String titlePrefix = msg.getTitle().split("\\u007B")[0];
                LogUtil.e("-------------------------" + titlePrefix);
                String title1 = msg.getTitle().split("\\u007B")[1];
                LogUtil.e("-------------------------" + title1);
                String title2 = "{" + title1;
                LogUtil.e("-------------------------" + title2);

                //如果未登陆直接跳转到登陆页面
                if (CloudServerManage.getInstance().getLogInState() != CloudServerManage.SERVER_LOGIN_SUCCESS) {
                    // The login check comes before JSON parsing, so a logged-out tap stores
                    // nothing and only opens LoginOrRegisterActivity.
                    Intent intent = new Intent(context, LoginOrRegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                // Gson maps title2 onto PushHealthBean; a title that is not valid JSON makes
                // fromJson throw before any navigation.
                PushHealthBean pushHealthBean = new Gson().fromJson(title2, PushHealthBean.class);
                String deviceId = pushHealthBean.getDeviceId();
                // A missing or empty deviceId keeps the previously stored health_deviceId, while
                // the intent extras below still carry the empty value.
                if (!TextUtils.isEmpty(deviceId)) {
                    SharedPreferencesTool.putString("health_deviceId", deviceId);
                }
                // Both ids are read from preferences and may be null if never stored; they are
                // passed on as extras unchanged.
                String communityId = SharedPreferencesTool.getString("communityId", null);
                String userId = SharedPreferencesTool.getString("health_userId", null);
                int messageType = pushHealthBean.getMessageType();
                // Codes 3 (SOS) and 4 (FALL) open the alarm detail for the wristband notice id.
                // Codes 5 to 8 open HealthDetailActivity, and 9 and 20 to 24 open AlarmActivity.
                // Any other code, including 10 (ALERT_CONFIRM), falls through to MainActivity.
                if (messageType == PushMsgTypeEnum.SOS.getType() || messageType == PushMsgTypeEnum.FALL.getType()) {
                    //sos或者姿态异常
                    Log.d(TAG, "sos或姿态异常");
                    Intent intent = new Intent(context, AlarmDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_notice_id", pushHealthBean.getWristNoticeId());
                    intent.putExtra("string_title_extra", getResources().getString(R.string.alarm_detail));
                    context.startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.HEART_RATE_BELOW_LOWER_LIMIT.getType() || messageType == PushMsgTypeEnum.HEART_RATE_OVER_LIMIT.getType()) {
                    //心率异常
                    Log.d(TAG, "心率异常");
                    // Heart-rate and blood-pressure alerts open the same detail screen with
                    // identical extras, so that screen cannot tell them apart from these extras.
                    Intent intent = new Intent(context, HealthDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.SBP_OVER_LIMIT.getType() || messageType == PushMsgTypeEnum.DBP_OVER_LIMIT.getType()) {
                    //血压异常
                    Log.d(TAG, "血压异常");
                    Intent intent = new Intent(context, HealthDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.LOW_BATTERY.getType()) {
                    //低电量提醒
                    Log.d(TAG, "低电量提醒");
                    // Low battery and the community notices share AlarmActivity with the same
                    // three extras, so these branches differ only in their log line.
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.GEBERALA_ANNOUNCEMENT_PUSH.getType()) {
                    // 普通公告推送
                    Log.d(TAG, "普通公告推送");
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.DEBIT_NOTE.getType()) {
                    // 缴费通知
                    Log.d(TAG, "缴费通知");
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.WARRANTY_STATUS_CHANGE.getType()) {
                    // 保修状态发生改变
                    Log.d(TAG, "保修状态发生改变");
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.COMPLAINT_REPLY_RCYEIVE.getType()) {
                    // 投诉回复
                    Log.d(TAG, "投诉回复");
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else if (messageType == PushMsgTypeEnum.SUGGESTIONS_RECEIVED.getType()) {
                    // 建议回复
                    Log.d(TAG, "建议回复");
                    Intent intent = new Intent(context, AlarmActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("device_id", deviceId).putExtra("extra_userid", userId).putExtra("community_id",communityId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            } else {
                // Ordinary notifications tapped while the app runs open MainActivity and repeat
                // the "8" event posted on arrival.
                Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventBus.getDefault().post("8");
            }
        } else {//app未启动，启动应用
            // The launch intent is null when the package has no launchable activity, and then the
            // tap does nothing.
            Intent intent1 = context.getPackageManager().getLaunchIntentForPackage(msg.getPkgName());
            if (null != intent1) {
                // RESET_TASK_IF_NEEDED together with NEW_TASK starts the app as the launcher
                // would, bringing an existing task forward.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent1);
            }
        }
    }

}
