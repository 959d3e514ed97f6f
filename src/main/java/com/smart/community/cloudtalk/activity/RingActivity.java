/*
 * Shows the incoming-call ringing screen, with the caller taken from the "DEST" extra and the
 * answer and refuse buttons, and hands the user's choice to the TalkBackPresenter singleton. A
 * small state field moves from ringing to picked, hung up or waiting to close, and it decides
 * which clicks and presenter callbacks still take effect. The activity registers itself as the
 * presenter's talkback view in onStart, and the presenter then drives it through showCountDown,
 * showTalkPage and showHandupPage. A hang-up or a stray click ends by returning to MainActivity,
 * and an answered call goes on to CallActivity.
 */
package com.smart.community.cloudtalk.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.presenter.ITalkbackView;
import com.smart.community.cloudtalk.presenter.SpeakMonitor;
import com.smart.community.cloudtalk.presenter.TalkBackPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RingActivity extends BaseActivity implements View.OnClickListener, ITalkbackView {
    private static final String TAG = RingActivity.class.getSimpleName();
    private static final int REQUEST_PERMISSION = 0;
    private ImageView phoneRefuse;/*拒绝接听*/
    private ImageView phoneCall;/*接听*/
    private TextView buildingName;
    private TextView phone_number;
    private String deviceName = "";/*显示*/

    /**
     * Call states: STA_RING is set in initData, and STA_WAIT_DESTORY is the final state, which
     * makes the later presenter callbacks do nothing so the page is not closed or replaced twice.
     */
    private final int STA_IDEL = 0;
    private final int STA_RING = 1;
    private final int STA_PICK = 2;
    private final int STA_HANDUP = 3;
    private final int STA_WAIT_DESTORY = 4;
    private int state = STA_IDEL;
    /**
     * Guards state changes made by button clicks; the presenter callbacks read and write state
     * without taking this lock.
     */
    private Object lock = new Object();


    @Override
    protected void initView() {

        phoneRefuse = findViewById(R.id.phone_refuse);
        phoneCall = findViewById(R.id.phone_call);
        buildingName = findViewById(R.id.buildingName);
        phone_number = findViewById(R.id.phone_number);
        phoneRefuse.setOnClickListener(this);
        phoneCall.setOnClickListener(this);

    }
    //转换呼叫的名称
    private String getDevNameShowStr(String destName) {
        String Txt = "";
        String[] destArr = destName.split(":");
        String[] showArr = null;
        if (destArr.length >= 3) {
            if (destArr[1].equals("OS")) {
                Txt = getResources().getString(R.string.device_os);
            } else {
                Txt = getResources().getString(R.string.device_weiqiangji);
            }
            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                if (destArr[1].equals("OS")) {
                    showArr = destArr[2].split("-");
                    // An OS address whose third part has fewer than three "-" pieces shows only
                    // the device label.
                    if (showArr != null && showArr.length >= 3) {
                        Txt += showArr[0] + "栋";
                        Txt += showArr[1] + "单元";
                        Txt += showArr[2] + "号";
                    }
                } else {
                    Txt += destArr[2] + "号";
                }
            } else {
                Txt += " " + destArr[2];
            }
        }
        return Txt;
    }

    @Override
    protected void initData() {
        
        // The launching intent must carry a DEST string in the same ":"-separated form; its first
        // part becomes the building line.
        deviceName = getIntent().getStringExtra("DEST");
        String[] destArr = deviceName.split(":");
        
        buildingName.setText(destArr[0]);
        phone_number.setText(getDevNameShowStr(deviceName));
        state = STA_RING;

        doPermission();
    }
    
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS
            
    };

    private void doPermission() {
        // Asks for audio, phone and contacts access only when PermissionManager reports it is not
        // already held; the result arrives under REQUEST_PERMISSION.
        if (!PermissionManager.checkPermission(this, permissions)) {
            PermissionManager.requestPermission(this,
                    getResources().getString(R.string.permission_tip), REQUEST_PERMISSION, permissions);
        }
    }

    @Override
    public void onClick(View view) {
        synchronized (lock) {
            
            switch (view.getId()) {
                case R.id.phone_refuse:
                    // Both buttons clear every notification from this app first.
                    NotificationManager manager = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                    // While ringing, a refuse only asks the presenter to hang up, and the screen
                    // stays until showHandupPage arrives. In any other state it closes at once.
                    if (state == STA_RING) {
                        state = STA_HANDUP;
                        TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    } else {
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
                case R.id.phone_call:
                    NotificationManager manager1 = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
                    manager1.cancelAll();
                    // Answering works only from the ringing state, so a second tap or a tap after
                    // refusing does nothing. The switch to the talk page waits for showTalkPage.
                    if (state == STA_RING) {
                        state = STA_PICK;
                        TalkBackPresenter.getInstance().pick();
                    }
                    
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: keyCode -- " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.i(TAG, "KeyEvent.KEYCODE_HOME");
        }
        return super.onKeyDown(keyCode, event);
    }


    
    /**
     * Left empty so the back key cannot close the ringing screen; the call has to be answered or
     * refused.
     */
    @Override
    public void onBackPressed() {
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // From here on, presenter events reach this activity through the ITalkbackView callbacks
        // below.
        TalkBackPresenter.getInstance().setTalkbackView(this);
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    /**
     * Opens MainActivity before finishing so the user lands on the main screen and not on whatever
     * screen was under this one.
     */
    private void activityExit() {

        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    public void showHandupPage(TalkBackEvent event) {
        // Runs once: after a local refuse-exit or an earlier hang-up the state is already
        // STA_WAIT_DESTORY, and the event is ignored.
        if (state != STA_WAIT_DESTORY) {
            try {
                JSONObject msg = event.getMessage();

                // Maps the presenter's TYPE string to a toast; any value not listed, including
                // "HandUp Normal", shows the plain hang-up text.
                String type = msg.getString("TYPE");

                if (type.equals("HandUp Busy")) {
                    Toast.makeText(context, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();
                } else if (type.equals("HandUp No Answer")) {
                    Toast.makeText(context, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();
                } else if (type.equals("HandUp Disconnected") || type.equals("HandUp Erro")) {
                    Toast.makeText(context, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                } else  {
                    Toast.makeText(context, getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Still exits when the message has no TYPE, so a malformed event cannot leave the
            // ringing screen open.
            state = STA_WAIT_DESTORY;
            activityExit();
        }


    }

    @Override
    public void showCountDown(TalkBackEvent event) {
        try {
            JSONObject msg = event.getMessage();
            // Replaces the caller shown on screen, and since deviceName changes too, a later
            // showTalkPage passes this new DEST on to CallActivity.
            deviceName = msg.getString("DEST");
            String[] destArr = deviceName.split(":");
            buildingName.setText(destArr[0]);
            
            phone_number.setText(getDevNameShowStr(deviceName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTalkPage(TalkBackEvent event) {
        if (state != STA_WAIT_DESTORY) {
            // Hands the answered call to CallActivity as an incoming call; finish() runs without
            // going through MainActivity.
            Intent intent = new Intent(context, CallActivity.class);
            intent.putExtra("TYPE", "callin");
            intent.putExtra("DEST", deviceName);
            startActivity(intent);
            state = STA_WAIT_DESTORY;
            finish();
        }
    }

    @Override
    public void showCallInPage(TalkBackEvent event) {

    }

    @Override
    public void showCallOutPage(TalkBackEvent event) {

    }

    @Override
    public void showNewCallPage(TalkBackEvent event) {

    }

    @Override
    public void showNewCallHandUpPage(TalkBackEvent event) {

    }

    @Override
    public void showRingPage(TalkBackEvent event) {

    }

  

    @Override
    public void showUnlockPage(TalkBackEvent event) {

    }

    @Override
    public void showRadioPage(TalkBackEvent event) {

    }

    @Override
    public void showMonitorPage(TalkBackEvent event) {

    }
}
