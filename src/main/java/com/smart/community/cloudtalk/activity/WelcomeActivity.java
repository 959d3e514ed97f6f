/*
 * Runs the launch screen: it checks the app with AppCheckUtil and ends every app task and the
 * process if the check fails. On first launch it shows a non-cancelable permissions dialog, and
 * confirming it stores a Hawk flag so later launches skip the dialog. After that (or straight away
 * on later launches) it starts the SDKs, push and notification channels, then checks login state
 * on a worker thread. The check either starts an auto-login, whose outcome arrives in onLoginState
 * while the activity is started, or waits two seconds and opens the login or main screen through
 * the shared handler.
 */
package com.smart.community.cloudtalk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.jpush.android.api.JPushInterface;

import com.orhanobut.hawk.Hawk;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.bean.UserInfo;
import com.smart.community.cloudtalk.custom.PermissionsDialog;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.cloudtalk.jpush.PushService;
import com.smart.community.cloudtalk.permission.NotificationPermission;
import com.smart.community.cloudtalk.presenter.CloudTalkBackInterface;
import com.smart.community.cloudtalk.utils.AppCheckUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the cloud server state listener to receive auto-login results, and as the
 * EasyPermissions callback target for runtime permission results.
 */
public class WelcomeActivity extends Activity implements ICloudServerStateListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    private String[] permissions = {
            Manifest.permission.VIBRATE, // 震动
            Manifest.permission.ACCESS_NETWORK_STATE, // 访问网络
            Manifest.permission.READ_PHONE_STATE, // 手机状态
            Manifest.permission.INTERNET, // 网络权限
            Manifest.permission.CALL_PHONE, // 打电话
            Manifest.permission.DISABLE_KEYGUARD, // 点亮屏幕
            Manifest.permission.WAKE_LOCK,  // 唤醒屏幕
            Manifest.permission.ACCESS_WIFI_STATE,  // wifi状态
            Manifest.permission.CHANGE_WIFI_STATE, // 设置wifi
            Manifest.permission.GET_TASKS,
            Manifest.permission.BROADCAST_STICKY,
    };
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Request codes matched in onActivityResult; the overlay code is also used when this activity
     * itself relaunches the overlay settings screen.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 11111;
    private static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 11110;
    private static final String TAG = "WelcomeActivity";
    /**
     * Hawk key for the first-run flag; the value is set to true only when the dialog is confirmed,
     * and a missing value reads as false, so the dialog shows.
     */
    private static final String ISFIRST = "isAppFirst";
    private Context context;
    /**
     * Created during construction on the main thread, so runnables posted from the checkLogIn
     * worker thread run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        context = this;

        //清除多余activity入栈

        if(!AppCheckUtil.getInstance().checkApp(this)){
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                for (ActivityManager.AppTask appTask : mActivityManager.getAppTasks()) {
                    appTask.finishAndRemoveTask();
                }
            }
            System.exit(0);
            finish();
        }

        initView();
        // First-run path: initWork and checkLogIn wait until the user confirms the dialog; on
        // later launches they run at once in the else branch.
        if(!Hawk.get(ISFIRST,false)){
            PermissionsDialog dialog = new PermissionsDialog(this);
            dialog.setCancelable(false);

            // Window sizing sits inside the try so that a dialog without a window only logs the
            // exception and is still shown.
            try {
                Window mWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                mWindow.setGravity(Gravity.CENTER);
                //获取屏幕的宽和高
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Dialog width is 80% of the screen, e.g. a 1080 px wide display gives (int)(1080
                // * 0.8) = 864 px.
                lp.width = (int) (dm.widthPixels * 0.8);//设置dialog宽度为屏幕的0.8
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mWindow.setAttributes(lp);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            dialog.setListener(new PermissionsDialog.OnClickListenr() {
                @Override
                public void ensure() {

                    // The flag is stored before initialisation, so the next launch goes straight
                    // to the else branch.
                    Hawk.put(ISFIRST,true);
                    // A missing notification permission only shows a toast; startup continues
                    // either way.
                    if(!NotificationPermission.getInstance().checkPermission(context)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainApplication.getContext(), getResources().getString(R.string.without_permission), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    //初始化
                    initWork();
                    // Runs after initWork because the auto-login in checkLogIn reads the JPush
                    // registration ID, which needs JPush initialised first.
                    checkLogIn();
                }
            });
            dialog.show();
        }else {
            if(!NotificationPermission.getInstance().checkPermission(context)){
                Toast.makeText(MainApplication.getContext(), getResources().getString(R.string.without_permission), Toast.LENGTH_SHORT).show();
            }
            //初始化
            initWork();
            checkLogIn();
        }
    }

    private void initView() {
        TextView tv_edition = (TextView) WelcomeActivity.this.findViewById(R.id.tv_edition);
        // The version text is the app name followed by a fixed "V2.0.0" suffix.
        tv_edition.setText(getString(R.string.app_name)+"V2.0.0");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is attached only between onStart and onStop, so login results that arrive
        // while the activity is stopped do not reach onLoginState.
        CloudServerManage.getInstance().setiCloudServerStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CloudServerManage.getInstance().removeiCloudServerStateListener(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending two-second navigation runnable so it cannot start an activity or call
        // finish after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void creatNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道（android8.0新特性）
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The "cloud" channel is created only if it does not exist yet; below Android 8.0
            // nothing is done.
            if (manager.getNotificationChannel("cloud") == null) {
                NotificationChannel channel = new NotificationChannel("cloud", "cloud channel", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(getResources().getString(R.string.app_name));
                channel.setShowBadge(true);//显示角标
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * 检测登录状态
     */
    private void checkLogIn() {
        // The login state check and the database lookup run off the main thread; navigation goes
        // back to the UI thread through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Three outcomes: not logged in with a stored user starts auto-login, not logged
                // in with no stored user opens login after a delay, and already logged in opens
                // the main screen after a delay.
                if (CloudServerManage.getInstance().getLogInState() != CloudServerManage.SERVER_LOGIN_SUCCESS) {
                    UserInfo user = UserInfoDBManager.getInstance().getCurrentLoginUser();
                    if (user != null) {
                        //自动登录
                        CloudServerManage.getInstance().login(user.getPhoneNo(), user.getToken(), JPushInterface.getRegistrationID(context));
                    }else {
                        // With no stored user, the welcome screen stays for 2 * 1000 = 2000 ms
                        // before the login/register screen.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WelcomeActivity.this, LoginOrRegisterActivity.class));
                                // 该Activity总是第一启动的Activity
                                WelcomeActivity.this.finish();
                            }
                        }, 2 * 1000);
                    }
                }else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // MainActivity is skipped if the ring or call screen is in front, so
                            // an incoming call screen is not covered; the welcome screen still
                            // finishes.
                            if(!MainApplication.getCurrentActivityName().equals("activity.RingActivity")&&!MainApplication.getCurrentActivityName().equals("activity.CallActivity")){
                                Intent intent = new Intent(
                                        WelcomeActivity.this,
                                        MainActivity.class
                                );
                                startActivity(intent);
                            }
                            // 该Activity总是第一启动的Activity
                            WelcomeActivity.this.finish();
                        }
                    }, 2 * 1000);
                }
            }
        }).start();

    }

    @Override
    public void onLoginState(int state, String msg) {
        // Only success and failure navigate; any other state leaves the welcome screen open.
        if (state == CloudServerManage.SERVER_LOGIN_SUCCESS) {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (state == CloudServerManage.SERVER_LOGIN_FAIL) {
            Intent intent = new Intent();
            intent.setClass(context, LoginOrRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions maps the grant results and calls onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
        );
        Log.d(TAG, "onRequestPermissionsResult-->");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted-->" + requestCode + " " + perms.size());
        // After a grant, the login check runs again and navigation continues.
        checkLogIn();
    }



    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied-->" + requestCode + " " + perms.size());
        // Only when a permission is permanently denied does it open the settings dialog; other
        // denials only log.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled return calls checkLogIn, except a write-settings return without overlay
        // permission, which first sends the user to overlay settings.
        switch (requestCode) {

            case REQUEST_CODE_OVERLAY_PERMISSION:
                checkLogIn();
                break;
            case REQUEST_CODE_ASK_WRITE_SETTINGS:
                // If overlays are still not allowed, it opens the overlay permission screen; that
                // return arrives as REQUEST_CODE_OVERLAY_PERMISSION, which calls checkLogIn
                // whether or not the permission was granted.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "app can not DrawOverlays", Toast.LENGTH_SHORT).show();
                    startActivityForResult(new Intent(Settings
                                    .ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), REQUEST_CODE_OVERLAY_PERMISSION);
                } else {
                    checkLogIn();
                }
                break;
            // Another request code that also just resumes the login check.
            case 16061:
                checkLogIn();
                break;
        }
    }

    /**
     * Initialisation order: CloudTalk push, CloudTalk core, authorisation, both notification
     * channels, then JPush and the push service.
     */
    private void initWork() {
        CloudTalk_Sdk.pushInit(MainApplication.getInstance());
        CloudTalkBackInterface cloudTalkBackInterface=new CloudTalkBackInterface();
        // One CloudTalkBackInterface instance is passed for both callback parameters.
        CloudTalk_Sdk.cloudTalkInit(MainApplication.getInstance(),cloudTalkBackInterface,cloudTalkBackInterface);
        //授权认证
        MainApplication.getInstance().startAuth();

        //初始化渠道
        initChannel();
        // Two separate channels are set up: "CommunityCloudTalk" with the ring sound from
        // initChannel, and the "cloud" channel.
        creatNotificationChannel();


        /**设置调试模式**/
        JPushInterface.setDebugMode(true);
        /**初始化sdk**/
        JPushInterface.init(getApplicationContext());
        /**获取RegisterationId**/
        String rid = JPushInterface.getRegistrationID(this);
        // Prints the registration ID read right after JPushInterface.init.
        System.out.println("registrationID"+rid);
        /**启动Push推送服务**/
        startService(new Intent(getApplicationContext(), PushService.class));
    }


    //创建渠道
    private void initChannel() {
        // Creates the call channel on every launch; on Android, creating a channel with an
        // existing ID does not reset the settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("CommunityCloudTalk", "设备通话", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);

                // The ring sound is a raw resource URI built with a fixed package name; null audio
                // attributes let the platform use its defaults.
                channel.setSound(Uri.parse("android.resource://com.smart.community.cloudtalk/raw/ring"), null);
                manager.createNotificationChannel(channel);
            }
        }
    }
}
