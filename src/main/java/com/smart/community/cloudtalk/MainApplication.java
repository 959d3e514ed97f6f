/*
 * Process-wide application object that keeps static shared state for the rest of the app: its own
 * instance and context, the logged-in user, the push client id and payload text, and a record of
 * which activities exist and how many are started. onCreate sets this up in order: lifecycle
 * callbacks, ConfigManage, a call-state listener that ends intercom calls when the phone rings,
 * Hawk storage, push Config, the DemoHandler, and file logging whose uncaught-exception hook
 * finishes every tracked activity. The lifecycle callbacks reapply the saved locale to each new
 * activity and call refreshLogin when the started count goes from zero to one. startAuth requests
 * a push auth token, and the IAuthFinished callbacks store it or flag a signature error.
 */
package com.smart.community.cloudtalk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.orhanobut.hawk.Hawk;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.language.SpUtil;
import com.smart.community.cloudtalk.presenter.TalkBackPresenter;
import com.smart.community.cloudtalk.push.net.AuthInteractor;
import com.smart.community.cloudtalk.push.net.Config;
import com.smart.community.cloudtalk.utils.LogUtils;
import com.smart.community.health.utils.log.Log4jUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainApplication extends Application implements AuthInteractor.IAuthFinished {
    private static final String TAG = "MainApplication";
    /**
     * Set in onCreate; the static getters such as getInstance and getMessage read it, so they
     * depend on onCreate having already run.
     */
    public static MainApplication mInstance;
    public static Context appContext;
    private static UserInfo user;
    public static Map<String,String> message = new HashMap<>();
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; isForeGround reads it.
     */
    private static int activityCount = 0;  //表示当前处于前台的activity数量
    private static String currentActivityName = "";  //前台页面activity名称
    /**
     * Holds each activity that has been started and not yet destroyed; exit() walks it to finish
     * them.
     */
    private static List<Activity> activityList = new ArrayList<>();  //activity列表

    public static Context mContext;  //获取全局context
    public static MainApplication getInstance(){
        return mInstance;
    }

    public static Context getContext(){
        return mContext;
    }

    public static UserInfo getUser_2() {
        return user;
    }

    public static void setUser(UserInfo user) {
        MainApplication.user = user;
    }

    /**
     * mContext and mInstance are assigned first so that the init calls below, and any code they
     * reach, can already use the static getters.
     */
    public void onCreate() {
        Log.d(TAG, "app init...");
        mContext = getApplicationContext();
        mInstance = this;
        super.onCreate();
        // Registered before any activity exists, so the first onActivityStarted is counted and
        // triggers refreshLogin.
        registerActivityLifecycleCallbacks(callbacks);
        ConfigManage.init(this);
        try{//监听电话状态
            telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null){
                telephonyManager.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }catch (Exception e){
            // A failure here is only logged, so startup continues without call-state listening.
            LogUtils.e("程序启动监听电话失败");
        }
        // Hawk must be built before any Hawk get or put elsewhere in the app.
        Hawk.init(this).build();

        Config.init(this);
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage runs there whichever thread calls sendMessage.
        if (handler == null){
            handler = new DemoHandler();
        }

        /**
         *
         * 日志记录
         */
        Log4jUtils.getInstance(this)
                .setKeepDays(7)
                //UNCaughtException
                .setCaughtException(true, new Log4jUtils.CaughtExceptionCallback() {
                    @Override
                    public void caughtException(Thread t, Throwable e) {
                        exit();
                    }
                })
                .init();

    }
    /**
     * Decodes push-related messages by their what code into the static fields below; msg.obj must
     * be a String for codes 0 to 2 or the cast throws ClassCastException, while SHOW_TOAST and
     * unknown codes are ignored.
     */
    public static class DemoHandler extends Handler {
        public static final int RECEIVE_MESSAGE_DATA = 0;
        public static final int RECEIVE_CLIENT_ID = 1;
        public static final int RECEIVE_ONLINE_STATE = 2;
        public static final int SHOW_TOAST = 3;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECEIVE_MESSAGE_DATA:
                    // Each payload is appended as its own line, so payloadData holds every
                    // received payload in arrival order.
                    payloadData.append((String) msg.obj);
                    payloadData.append("\n");
                    break;
                case RECEIVE_CLIENT_ID:
                    cid = (String) msg.obj;
                    break;
                case RECEIVE_ONLINE_STATE:
                    isCIDOnLine= (String) msg.obj;
                    break;

                case SHOW_TOAST:
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Needs handler to exist, so onCreate must have run; the message is queued and the static
     * fields change later on the main thread, not before this returns.
     */
    public static void sendMessage(Message message){
        handler.sendMessage(message);
    }

    private static DemoHandler handler;
    public static String isCIDOnLine = "";
    public static String cid = "";
    /**
     * Set only by onAuthFailed when the reason is sign_error; nothing in this class clears it.
     */
    public static boolean isSignError = false;
    public static  StringBuilder payloadData = new StringBuilder();
    private TelephonyManager telephonyManager = null;
    //鉴权
    public void startAuth(){
        // Calls checkTime and then fetchAuthToken on a fresh AuthInteractor with this as the
        // callback; the result comes back through onAuthFinished or onAuthFailed.
        AuthInteractor mAuthInteractor = new AuthInteractor();
        mAuthInteractor.checkTime(this);
        mAuthInteractor.fetchAuthToken(this);
    }
    @Override
    public void onAuthFinished(String authToken) {
        // Stored in the static Config.authToken field, where other code can read it.
        Config.authToken = authToken;
        Log.i(TAG, "鉴权成功");
    }

    @Override
    public void onAuthFailed(String reason) {
        // reason must be non-null or equals throws; only the exact string sign_error sets the
        // flag, and any other reason is only logged.
        if (reason.equals("sign_error")){
            Log.i(TAG,"鉴权失败,请检查签名参数");
            isSignError = true;
        }
        Log.i(TAG, "onAuthFailed = " + reason);
    }
    //系统电话监听，来电时挂断对讲
    private PhoneStateListener customPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // The state is read back from telephonyManager rather than taken from the state
            // argument; only RINGING ends the intercom call, so OFFHOOK and IDLE changes are only
            // logged.
            int listenerState = telephonyManager.getCallState();
            Log.d(TAG, "CustomPhoneStateListener " + "state: " + listenerState + " incomingNumber: " + incomingNumber);

            if (listenerState == TelephonyManager.CALL_STATE_RINGING) {
                Log.d(TAG, "CustomPhoneStateListener " + "onCallStateChanged endCall");
                TalkBackPresenter.getInstance().handUp(false,"HandUp Normal");
            }
        }
    };


    /**
     * An instance field initializer, so it already exists when onCreate registers it.
     */
    Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //语言国家切换
            String language = SpUtil.getString(getApplicationContext(), "locale_language");
            String country = SpUtil.getString(getApplicationContext(), "locale_country");
            // The saved locale is applied only when both language and country were stored and
            // differ from the activity's current setting; e.g. with zh and CN saved and an
            // activity in English, that activity is switched to zh_CN.
            if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) && !MultiLanguageUtil.isSameWithSetting(activity)) {
                Locale locale = new Locale(language, country);
                MultiLanguageUtil.changeAppLanguage(activity, locale, false);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When activity A opens B, B starts (count 2) before A stops (count 1), so the count
            // stays above zero during in-app navigation and refreshLogin fires only on a return
            // from the background.
            activityCount++;
            currentActivityName=activity.getLocalClassName();
            Log.w(TAG, "onActivityStarted-->" + activity.getLocalClassName() +" "+activityCount);
            // The contains check keeps duplicates out when the same activity is started again
            // after being stopped.
            if (!activityList.contains(activity)) {
                activityList.add(activity);
            }
            if (activityCount == 1) {
                Log.w(TAG, "app is is in the foreground...");
                CloudServerManage.getInstance().refreshLogin();
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            Log.w(TAG, "onActivityStopped-->" + activity.getLocalClassName() + " " + activityCount);
            // Only logs; no other background handling happens here.
            if (activityCount <= 0) {
                Log.w(TAG, "app is on background...");
            }

        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }


        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing the activity here keeps activityList from holding destroyed activities, so
            // exit() reaches only live ones.
            activityList.remove(activity);
        }
    };

    /**
     * Starts loading the X5 web core through QbSdk, and the callback only logs whether the load
     * succeeded; onCreate does not call this method.
     */
    public void initX5(){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
    }

    /**
     * Forces the application resources to Simplified Chinese by changing the shared Configuration
     * and applying it with updateConfiguration; changeLanguage applies the saved preference
     * instead.
     */
    private void setLanguage() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.locale = Locale.SIMPLIFIED_CHINESE;
        getResources().updateConfiguration(configuration, dm);
    }

    /**
     * Resolves a string resource through mInstance, so the text follows whatever locale the
     * application resources use at that moment.
     */
    public static String getMessage(int strId){
        return mInstance.getResources().getString(strId);
    }


    /**
     * The application-level form of the onActivityCreated locale check: it compares against this
     * Application's setting and changes the application context.
     */
    private void changeLanguage() {
        String language = SpUtil.getString(getApplicationContext(), "locale_language");
        String country = SpUtil.getString(getApplicationContext(), "locale_country");
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) && !MultiLanguageUtil.isSameWithSetting(this)) {
            Locale locale = new Locale(language, country);
            MultiLanguageUtil.changeAppLanguage(getApplicationContext(), locale, false);
        }
    }
    /**
     * True while at least one activity is between onStart and onStop.
     */
    public static boolean isForeGround(){
        return activityCount>0;
    }
    public static String getCurrentActivityName(){
        return currentActivityName;
    }
    
    /**
     * Asks each tracked activity to finish without ending the process; the entries are removed
     * later, in onActivityDestroyed, as each activity is destroyed.
     */
    public static void exit() {
        for (int i=0;i<activityList.size();i++){
            if (activityList.get(i) != null){
                activityList.get(i).finish();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Lets MultiLanguageUtil supply the base context before onCreate runs, so the
        // Application's own resources see its language setting.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }
}
