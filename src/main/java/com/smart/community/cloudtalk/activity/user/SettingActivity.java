/*
 * Settings screen for the unlock mode, Bluetooth unlocking, ring help, the about page, logout and
 * account deletion. Views are injected through ButterKnife annotations, and every click goes
 * through a single onClick switch. The two unlock checkboxes act as a pair: each stores the
 * unLockType preference, posts a string event on EventBus and unchecks the other. Logout and
 * deletion end with the same teardown: they clear the stored session, close the notice, MQTT and
 * RabbitMQ connections, and return to LoginOrRegisterActivity. Deletion runs this only after the
 * server reply.
 */
package com.smart.community.cloudtalk.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerRequest;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerRequestCallBack;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.utils.NetWorkTools;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.LoginOrRegisterActivity;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.business.BluetoothBussiness;
import com.smart.community.cloudtalk.business.NoticeControlBusiness;
import com.smart.community.cloudtalk.business.mqtt.MqttBusiness;
import com.smart.community.cloudtalk.custom.CustomPopWindow;
import com.smart.community.cloudtalk.db.UserInfoDBManager;
import com.smart.community.cloudtalk.mqtt.RabbitMqConnect;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;

//设置界面
public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    /**
     * Injected by ButterKnife, so it is null until binding has happened; initView reads it.
     */
    @BindView(R.id.menu_title)
    TextView menu_title;

    @Override
    protected void initView() {
        menu_title.setText(getResources().getString(R.string.setting));
    }

    @BindView(R.id.ll_bluetooth)
    LinearLayout ll_bluetooth;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.cb_goto_app)
    CheckBox cb_goto_app;//app卡片开锁
    @BindView(R.id.cb_click)
    CheckBox cb_click;//点击家牌开锁

    /**
     * Whether this screen turned Bluetooth unlocking on. It starts false on each creation and
     * decides both the toggle direction and whether onDestroy stops Bluetooth.
     */
    private boolean isCheck;

    @OnClick({R.id.cb_goto_app, R.id.cb_click, R.id.menu_back_button, R.id.left_menu_about
            , R.id.menu_cancel_btn, R.id.left_menu_delete, R.id.image, R.id.rl_push_ring_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back_button:
                finish();
                break;
            case R.id.cb_click:
                // true selects the cb_click unlock mode, which also reveals the Bluetooth row.
                // Subscribers learn of the switch through the string "6".
                SharedPreferencesTool.putBoolean("unLockType", true);
                ll_bluetooth.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("6");// 表示 切换点击家牌开锁
                cb_goto_app.setChecked(false);
                break;

            case R.id.cb_goto_app:
                cb_click.setChecked(false);
                ll_bluetooth.setVisibility(View.GONE);
                // false selects the app card mode: the Bluetooth row is hidden and "7" is posted.
                SharedPreferencesTool.putBoolean("unLockType", false);
                EventBus.getDefault().post("7");// 表示 切换app卡片开锁
                break;
            case R.id.image:
                if (isCheck) {
                    // Turning off stops the Bluetooth business. Turning on first initialises it
                    // and then asks to unlock, in that order.
                    BluetoothBussiness.getInstance(this).stop();
                    image.setImageDrawable(getResources().getDrawable(R.drawable.icon_off));
                    isCheck = false;
                } else {
                    BluetoothBussiness.getInstance(this).initBluetooth();
                    BluetoothBussiness.getInstance(this).askUnlock();
                    image.setImageDrawable(getResources().getDrawable(R.drawable.icon_on));
                    isCheck = true;
                }
                break;
            case R.id.rl_push_ring_setting:
                Intent intentRingHelp = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(System.getProperty("ring.help.url", "https://wiki.example/ring-setting-help")));
                startActivity(intentRingHelp);
                break;

            case R.id.left_menu_delete://账号删除

                CustomPopWindow.show(context, getResources().getString(R.string.sure_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation popup closes before the request is sent, so no further
                        // prompt shows while the request runs.
                        CustomPopWindow.dismiss();
                        // The local session is cleared only when the server reports success.
                        CloudServerRequest.deleteAccount(new ICloudServerRequestCallBack() {
                            @Override
                            public void onResult(final boolean isReuslt, BaseRet baseRet) {

                                // The server callback may arrive off the UI thread, so the toast
                                // and the navigation are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isReuslt) {
                                            Toast.makeText(context, getResources().getString(R.string.detele_fail), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        CloudServerManage.getInstance().logout();
                                        SharedPreferencesTool.putString("health_deviceId", "");
                                        SharedPreferencesTool.putString("health_call_number", "");
                                        // A failure deleting the stored login user is only
                                        // printed. The connections are still closed and the login
                                        // screen still opens.
                                        try {
                                            UserInfoDBManager.getInstance().deleteLoginUser();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        NoticeControlBusiness.getInstance().close();
                                        MqttBusiness.getInstance().close();
                                        RabbitMqConnect.getInstance().close();
                                        // finish is called before startActivity so this screen
                                        // leaves the back stack; the login screen is still
                                        // launched from this context.
                                        finish();
                                        startActivity(new Intent(SettingActivity.this, LoginOrRegisterActivity.class));
                                    }
                                });

                            }
                        });
                    }
                });

                break;

            case R.id.left_menu_about://关于跳转
                startActivity(new Intent(context, AboutActivity.class));
                break;

            case R.id.menu_cancel_btn://登出
                String text = getResources().getString(R.string.msg_online_connect);

                // Logout is refused with a toast when there is no network connection, before any
                // confirmation is shown.
                if (!NetWorkTools.isNetWorkConnect(context)) {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                    return;
                }

                CustomPopWindow.show(context, getResources().getString(R.string.is_sign_out), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudServerManage.getInstance().logout();
                        // Here the health keys are cleared inside the try, after deleteLoginUser,
                        // so an exception from it skips clearing them. The connections are closed
                        // either way.
                        try {
                            UserInfoDBManager.getInstance().deleteLoginUser();
                            SharedPreferencesTool.putString("health_deviceId", "");
                            SharedPreferencesTool.putString("health_call_number", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NoticeControlBusiness.getInstance().close();
                        MqttBusiness.getInstance().close();
                        RabbitMqConnect.getInstance().close();
                        finish();
                        startActivity(new Intent(SettingActivity.this, LoginOrRegisterActivity.class));
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bluetooth is stopped only if this screen turned it on.
        if (isCheck)
            BluetoothBussiness.getInstance(this).stop();
    }
}
