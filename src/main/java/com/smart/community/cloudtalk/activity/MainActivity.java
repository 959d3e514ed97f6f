/*
 * Hosts the app's main screen, where a bottom radio group switches among home, machine and user
 * fragments sharing the fl_main container, and where the activity registers itself as the talkback
 * view so call events can open a ring screen. onCreate copies login data into shared preferences,
 * starts InitService, binds views, shows the home fragment, then optionally switches to the user
 * tab. Each tab switch hides every fragment created so far and then adds or shows the chosen one
 * in a single transaction, so each fragment is created on first use and kept afterwards. Pressing
 * back twice within two seconds exits the app.
 */
package com.smart.community.cloudtalk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.LoginInfoBean;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.smart.community.cloudtalk.InitService;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.activity.fragment.HomeFragment;
import com.smart.community.cloudtalk.activity.fragment.MachineFragment;
import com.smart.community.cloudtalk.activity.fragment.UserFragment;
import com.smart.community.cloudtalk.custom.CustomViewPager;
import com.smart.community.cloudtalk.presenter.ITalkbackView;
import com.smart.community.cloudtalk.presenter.TalkBackPresenter;
import com.smart.community.cloudtalk.utils.SharedPreferencesTool;

import org.json.JSONException;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener , ITalkbackView {
    private static final String TAG = "MainActivity";
    private CustomViewPager viewPager;
    private RadioGroup rg_bt;
    private RadioButton rb_machine;
    private RadioButton rb_unlock;
    private RadioButton rb_recode;
    private RadioButton rb_home;
    private FragmentManager fragmentManager;
    private MachineFragment machineFragment;
    private HomeFragment mHomeFragment;
    private UserFragment userFragment;
    private Context context;
    /**
     * Tab requested through the "index" intent extra; only the value 3 changes which tab is shown
     * at startup.
     */
    private int index = 0;
    /**
     * Static, so other classes can read it without an instance; it is set in onResume and cleared
     * just before exit.
     */
    public static boolean isFront = false;
    /**
     * Re-entry guard for onCheckedChanged; each of the three handled cases clears it again once
     * its fragment is queued.
     */
    private boolean isChanging = false;
    private String[] permissions = new String[]{"android.permission.VIBRATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.INTERNET",
            "android.permission.CALL_PHONE",
            "android.permission.DISABLE_KEYGUARD",
            "android.permission.WAKE_LOCK",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.GET_TASKS",
            "android.permission.BROADCAST_STICKY"
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSharePref();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        context = this;
        Intent intent = new Intent(context, InitService.class);
        context.startService(intent);
        // Falls back to 0, the home tab, when the extra is absent.
        index = getIntent().getIntExtra("index",0);
        // initView must run before initData, because initData checks rb_home and that check
        // reaches the listener registered here.
        initView();
        initData();
        // An "index" extra of 3 opens on the user tab. This runs after initData, so the user
        // fragment covers home, and the radio group is then moved to rb_user to match.
        if (index == 3) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideChildFragment( transaction );
            if (userFragment == null) {
                //第一次使用这个碎片，创建并且添加到界面上
                userFragment = new UserFragment();
                transaction.add( R.id.fl_main, userFragment,"userFragment" );
            } else {
                //之前用过了并且添加到activity 中了 只需要显示出来
                transaction.show( userFragment );
            }
            transaction.commit();
            rg_bt.check(R.id.rb_user);
        }
    }

    /**
     * Does nothing when there is no login info; otherwise it stores the user id and token under
     * the "health_userId" and "health_token" keys.
     */
    private void setSharePref() {
        LoginInfoBean loginInfoBean = CloudServerManage.getInstance().getLoginInfoBean();
        if (loginInfoBean != null) {
            String token = loginInfoBean.getToken();
            String userId = loginInfoBean.getUserId();
            SharedPreferencesTool.putString("health_userId", userId);
            SharedPreferencesTool.putString("health_token", token);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Assigned before any check, because checking rb_home fires onCheckedChanged, which begins
        // a transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        defaultChildShow(transaction);
        // If the button was not already checked, this runs onCheckedChanged, which hides and then
        // re-shows the home fragment that defaultChildShow just added.
        rb_home.setChecked( true);//默认第一个
    }


    private void initView() {
        viewPager = (CustomViewPager) findViewById( R.id.viewPager );
        rg_bt = (RadioGroup) findViewById( R.id.rg_bt );
        rb_machine = (RadioButton) findViewById( R.id.rb_machine );
        rb_unlock = (RadioButton) findViewById( R.id.rb_unlock );
        rb_recode = (RadioButton) findViewById( R.id.rb_recode );
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        // From here on, programmatic checks also go through onCheckedChanged, including the ones
        // in initData and onCreate. In the index 3 path, rg_bt.check finds userFragment already
        // set, so the user fragment is shown rather than created a second time.
        rg_bt.setOnCheckedChangeListener( this );
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideChildFragment( transaction );
        // Reads the group's current selection rather than checkedId. Any other id matches no case,
        // leaving the transaction with hides only.
        switch (rg_bt.getCheckedRadioButtonId()) {
            case R.id.rb_home:
                if (mHomeFragment == null) {
                    //第一次使用这个碎片，创建并且添加到界面上
                    mHomeFragment = new HomeFragment();
                    transaction.add( R.id.fl_main, mHomeFragment,"mHomeFragment" );
                } else {
                    //之前用过了并且添加到activity 中了 只需要显示出来
                    transaction.show( mHomeFragment );
                }
                isChanging = false;
                break;
            case R.id.rb_machine:
                if (machineFragment == null) {
                    //第一次使用这个碎片，创建并且添加到界面上
                    machineFragment = new MachineFragment();
                    transaction.add( R.id.fl_main, machineFragment,"machineFragment" );
                } else {
                    //之前用过了并且添加到activity 中了 只需要显示出来
                    transaction.show( machineFragment );
                }
                isChanging = false;
                break;
            case R.id.rb_user:
                if (userFragment == null) {
                    //第一次使用这个碎片，创建并且添加到界面上
                    userFragment = new UserFragment();
                    transaction.add( R.id.fl_main, userFragment,"userFragment" );
                } else {
                    //之前用过了并且添加到activity 中了 只需要显示出来
                    transaction.show( userFragment );
                }
                isChanging = false;
                break;

        }
        // Commits for every call that passed the guard, even when only hides were queued.
        transaction.commit();
    }

    /**
     * Same hide-then-add-or-show pattern as the home case. It commits the transaction it is given,
     * so callers must not commit it again.
     */
    private void defaultChildShow(FragmentTransaction transaction) {
        hideChildFragment( transaction );
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            transaction.add( R.id.fl_main, mHomeFragment,"mHomeFragment" );
        } else {
            transaction.show( mHomeFragment );
        }
        transaction.commit();
    }

    /**
     * Only fragments created so far are hidden. Because the hides are queued before the add or
     * show in the same transaction, just the chosen fragment is visible after commit.
     */
    private void hideChildFragment(FragmentTransaction transaction) {
        if (machineFragment != null) {
            transaction.hide( machineFragment );
        }
        if (userFragment != null) {
            transaction.hide( userFragment );
        }
        if (mHomeFragment != null) {
            transaction.hide( mHomeFragment );
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only results with data whose request code has zero upper 16 bits. For example,
        // 5 >> 16 is 0 and is forwarded, while 0x10005 >> 16 is 1 and is not.
        if(data != null && machineFragment != null && (requestCode>>16==0)){
            machineFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The home fragment gets every result that has data, with no request-code check.
        if(data != null && mHomeFragment != null ){
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Time of the back press that last showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    protected long exitTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Worked example: a press at t shows the toast; a press at t+1500 is under 2000 and exits;
        // a press at t+2500 instead shows the toast again and resets exitTime.
        if (currentTime - exitTime >= 2000) {
            Toast.makeText(context, getResources().getString(R.string.click_one_more_exit), Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            isFront = false;
            MainApplication.exit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on each start, so presenter callbacks reach this instance whenever it becomes
        // visible again.
        TalkBackPresenter.getInstance().setTalkbackView(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Like the other empty callbacks below, this ignores its event here; only call-in and
     * countdown events act.
     */
    @Override
    public void showRingPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showCallInPage(TalkBackEvent talkBackMode) {
        // Skips when the ring or call screen is already current, so a second ring page is not
        // stacked on top.
        if(!MainApplication.getCurrentActivityName().equals("activity.RingActivity")
                && !MainApplication.getCurrentActivityName().equals("activity.CallActivity")){
            String devId = "";
            try {
                // If reading "DEST" throws, devId stays "" and the ring page still opens with that
                // empty value.
                devId = talkBackMode.getMessage().getString("DEST");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(context, RingActivity.class);
            intent.putExtra("TYPE", "callin");
            intent.putExtra("DEST", devId);
            startActivity(intent);
        }
    }

    @Override
    public void showCallOutPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showTalkPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showHandupPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showMonitorPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showNewCallPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showNewCallHandUpPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showRadioPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showUnlockPage(TalkBackEvent talkBackMode) {

    }

    @Override
    public void showCountDown(TalkBackEvent talkBackEvent) {
        // Same as showCallInPage: it opens the ring page with TYPE "callin" and the message's
        // DEST.
        if(!MainApplication.getCurrentActivityName().equals("activity.RingActivity")
                && !MainApplication.getCurrentActivityName().equals("activity.CallActivity")){
            String devId = "";
            try {
                devId = talkBackEvent.getMessage().getString("DEST");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(context, RingActivity.class);
            intent.putExtra("TYPE", "callin");
            intent.putExtra("DEST", devId);
            startActivity(intent);
        }
    }
}
