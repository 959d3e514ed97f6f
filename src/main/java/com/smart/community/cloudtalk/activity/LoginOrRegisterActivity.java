/*
 * Entry screen that offers login or registration. Opening it calls logout on the CloudServerManage
 * singleton and resets login_register_type from the app locale: phone (0) for Chinese and e-mail
 * (1) otherwise, which LoginActivity then reads. Five taps on the logo within one second open
 * SetRouteActivity, and two back presses within two seconds exit the app.
 */
package com.smart.community.cloudtalk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.CustomOnClickListener;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.language.SpUtil;

public class LoginOrRegisterActivity extends Activity {
    private Context context;
    private Button login;
    private Button register;
    private LinearLayout ll_logo;

    /**
     * Uptime stamps of the last five logo taps, oldest first; created on the first tap and dropped
     * after a match.
     */
    long[] mHits = null;
    /**
     * Time of the last back press that showed the exit toast.
     */
    protected long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        CloudServerManage.getInstance().logout();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        login = findViewById(R.id.goto_login);
        register = findViewById(R.id.goto_register);
        ll_logo = findViewById(R.id.ll_logo);

        if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
            SpUtil.saveInt("login_register_type", 0);
        } else {
            //国际版默认邮箱登陆
            SpUtil.saveInt("login_register_type", 1);
        }

        login.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(LoginOrRegisterActivity.this, LoginActivity.class));
            }
        });
        register.setOnClickListener(new CustomOnClickListener() {
            @Override
            public void OnClickListener(View v) {
                startActivity(new Intent(LoginOrRegisterActivity.this, RegisterActivity.class));
            }
        });
        ll_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHits == null) {
                    mHits = new long[5];
                }
                //数组整体左移一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //给数组最后一位赋值
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                //不断连续的拿到最后一个数和第一个数比较
                if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
                    // Reaching here means the oldest of the five stored taps is at most 1000 ms
                    // old, so five taps came within one second; dropping the array makes the count
                    // start over.
                    mHits = null;
                    startActivity(new Intent(LoginOrRegisterActivity.this, SetRouteActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A second press within 2000 ms of the last toast exits; otherwise the press time is
        // recorded and the toast is shown.
        if (curTime - exitTime < 2000) {
            MainApplication.exit();
        } else {
            exitTime = curTime;
            Toast.makeText(context, getResources().getString(R.string.click_one_more_exit), Toast.LENGTH_SHORT).show();
        }
    }
}
