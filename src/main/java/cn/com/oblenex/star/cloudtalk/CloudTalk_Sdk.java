/*
 * Gives the host app one static entry layer to the cloud intercom: it starts the push service,
 * wires one cloud transport module into the server manager and both talkback singletons, and turns
 * user call actions into events. cloudTalkInit connects the module and callbacks. The action
 * methods (monitor, pick, handUp, unlock, changeToNewCall) do nothing but post a TalkBackEvent on
 * the default EventBus, so they take effect only where a subscriber on that bus reads it. Each
 * event wraps a JSONObject whose EVENT_TYPE string names the action; some actions add extra keys.
 */
package cn.com.oblenex.star.cloudtalk;

import android.content.Context;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackBusiness;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.ICloudTalkBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules.YZXCloudModule;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudTalk_Sdk {
    private static final String TAG = CloudTalk_Sdk.class.getSimpleName();

    /************************GETUI-SERVICE************************/
    /**
     * 初始化推送服务
     * @param context
     */
    public static <T extends GTIntentService> void pushInit(Context context){
        LogUtil.d(TAG, "app init push...");
        System.out.println(TAG + "app init push...");
        // Push is initialized and then switched on with the same context; the debug logger set
        // next forwards every push SDK log line to Logcat under the PUSH_LOG tag.
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);
        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {

            @Override
            public void log(String txt) {
                Log.i("PUSH_LOG", txt);
            }
        });
    }

    /************************CLOUD-TALK************************/
    /**
     * app启动完成后，初始化云对讲业务
     * 1：安装云对讲模块。
     * 2: 监听云对讲登录状态。
     * 3: 云对讲业务接入。
     * 4：云对讲呼叫控制接入
     * @param context
     * @param iCloudServerStateListener
     * @param iCloudTalkBack
     */
    public static void cloudTalkInit(Context context
            , ICloudServerStateListener iCloudServerStateListener
            , ICloudTalkBack iCloudTalkBack){
        LogUtil.d(TAG, "app init cloud talk...");
        // One transport module instance is created and shared: the server manager installs it, and
        // the business and control singletons both get this same object as their cloud interface,
        // so all three work through it.
        YZXCloudModule yzxCloudModule = new YZXCloudModule(context);
        CloudServerManage.getInstance().installCloudModule(context, yzxCloudModule);
        CloudServerManage.getInstance().setiCloudServerStateListener(iCloudServerStateListener);

        CloudTalkBackBusiness.getInstance().setiCloudInterface(yzxCloudModule);
        // The same talkback callback is handed to both the business and the control singleton.
        CloudTalkBackBusiness.getInstance().setiCloudTalkBack(iCloudTalkBack);

        CloudTalkBackControl.getInstance().setiCloudInterface(yzxCloudModule);
        CloudTalkBackControl.getInstance().setiCloudTalkBack(iCloudTalkBack);
    }

    /**
     * 设备监视
     * @param cloudRemoteInfo
     */
    public static void monitor(CloudRemoteInfo cloudRemoteInfo){
        // cloudRemoteInfo must be non-null, because its getters are read for this log line before
        // any event is built.
        LogUtil.d(TAG, "monitor:" + cloudRemoteInfo.getDestAddr() + "," + cloudRemoteInfo.getUserId());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_MONITOR_EVENT");
            // The DEST entry holds the CloudRemoteInfo object itself, not a JSON form of its
            // fields.
            jsonObject.put("DEST", cloudRemoteInfo);
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);

            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            // As in every action method here, a JSONException only prints its stack trace, and no
            // event is posted, so the call returns having sent nothing.
            e.printStackTrace();
        }
    }

    /**
     * 接听呼叫
     */
    public static void pick(){
        LogUtil.d(TAG, "pick...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_PICK_EVENT");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 挂断呼叫
     */
    public static void handUp(boolean isInterrupt, String type){
        LogUtil.d(TAG, "handUp...isInterrupt:" + isInterrupt + " type:" + type);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_HAND_UP");

            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);

            // FLAG carries isInterrupt and TYPE carries type; both go into the same JSONObject the
            // event was built from, and they are added before the post.
            jsonObject.put("FLAG", isInterrupt);
            jsonObject.put("TYPE", type);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开锁
     */
    public static void unlock(){
        LogUtil.d(TAG, "unlock...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_UNLOCK");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入呼叫
     */
    public static void changeToNewCall(){
        LogUtil.d(TAG, "changeToNewCall...");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EVENT_TYPE", "USER_NEWCALL_EVENT");
            TalkBackEvent talkBackEvent = new TalkBackEvent(jsonObject);
            EventBus.getDefault().post(talkBackEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
