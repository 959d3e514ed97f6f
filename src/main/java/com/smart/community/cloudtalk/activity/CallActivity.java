/*
 * Runs the screen for a live video call or monitoring session with a door device. It shows the
 * remote video and offers hang-up, microphone toggle, unlock, screenshot and video recording, and
 * it reacts to talkback events that arrive through the ITalkbackView callbacks. One state field
 * guards every action, and clicks, back presses and event callbacks all take the same lock before
 * they read or change it, so an event that arrives after exit has begun is ignored. initData uses
 * views that initView looks up, so initView must have run first. Screenshot and recording both
 * pass through a storage-permission check, and operateType records which of the two asked.
 */
package com.smart.community.cloudtalk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;
import com.smart.community.cloudtalk.custom.CustomDialog;
import com.smart.community.cloudtalk.language.MultiLanguageUtil;
import com.smart.community.cloudtalk.permission.PermissionManager;
import com.smart.community.cloudtalk.presenter.ITalkbackView;
import com.smart.community.cloudtalk.presenter.SpeakMonitor;
import com.smart.community.cloudtalk.presenter.TalkBackPresenter;
import com.smart.community.cloudtalk.utils.DateUtils;
import com.smart.community.cloudtalk.utils.FileUtils;
import com.smart.community.cloudtalk.utils.SaveUtils;
import com.smart.community.health.widget.PermissionTipsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class CallActivity extends BaseActivity implements View.OnClickListener, ITalkbackView {

    private static final String TAG = CallActivity.class.getSimpleName();

    /**
     * Shared monitor for state, videoRecordFlag, vidio_time and the timers. The click handler,
     * back press, the event callbacks, both recording methods and the recording timer thread all
     * take it.
     */
    private Object lock = new Object();
    private String devName = "";//被叫设备名称

    private LinearLayout remotelayout;//大视频窗体
    private LinearLayout phone_handup;//挂断
    private LinearLayout phone_screenshot;//截图
    private LinearLayout phone_mute;// 静音
    private LinearLayout phone_video;// 录像
    private LinearLayout phone_unlock;//解锁

    private ImageView phone_mute_img;//静音图标
    private ImageView phone_video_img;//录像图标
    private ImageView phone_unlock_img;//解锁图标

    /**
     * Values of state: STA_IDEL until initData runs, STA_TALKING while the call is up, STA_HANDUP
     * after a first hang-up click (a second click then exits directly), and STA_WAIT_DESTORY once
     * exit has begun, after which the event callbacks do nothing.
     */
    private final int STA_IDEL = 0;
    private final int STA_TALKING = 1;
    private final int STA_HANDUP = 2;
    private final int STA_WAIT_DESTORY = 3;

    private int state = STA_IDEL;

    private LinearLayout customer_layout;
    private TextView customer_text;

    private ImageView customer_img;
    private TextView customer_time;

    private TextView closeTimeOutText;

    /**
     * Comes from the TYPE extra. The value "monitor" starts the session with the mic muted and
     * makes the first mute press pick up the call.
     */
    private String callType;
    /**
     * Set on the first monitor pick-up and never cleared, so pick() is sent at most once per
     * screen.
     */
    private boolean pickFlag = false;

    private TextView tv_devName;

    private boolean videoRecordFlag = false;// 本呼方视频录像标志
    /**
     * Seconds recorded so far. It is reset to 0 when a recording starts and incremented once per
     * timer tick.
     */
    private int vidio_time = 0;
    private Timer videoTimer = null;
    /**
     * Path of the recording in progress. stopVideoRecord captures it so the finished file can be
     * copied to the album.
     */
    private String videoFilepath;
    /**
     * Tells doPermission which action to run when permission is already held: 1 means screenshot
     * and 2 means video recording.
     */
    private int operateType;
    private static final int REQUEST_PERMISSION = 0;

    private PermissionTipsDialog permissionTipsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        // Both extras must be present, because callType is dereferenced just below and devName is
        // split in getDevNameShowStr.
        callType = getIntent().getStringExtra("TYPE");
        devName = getIntent().getStringExtra("DEST");

        // The call counts as connected as soon as the screen opens, which enables every button in
        // onClick.
        state = STA_TALKING;
        //主动监听默认设置静音
        if (callType.equals("monitor")) {
            CloudTalkBackControl.getInstance().setMicMute(true);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
        } else {
            CloudTalkBackControl.getInstance().setMicMute(false);
            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
        }

        tv_devName.setText(getDevNameShowStr(devName));

        // Clears every notification this app has posted once the call screen is up.
        NotificationManager mNotificationService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationService.cancelAll();
    }

    @Override
    protected void initView() {

        permissionTipsDialog = new PermissionTipsDialog(this);

        remotelayout = (LinearLayout) findViewById(R.id.remotelayout);
        phone_handup = (LinearLayout) findViewById(R.id.phone_handup);
        phone_screenshot = (LinearLayout) findViewById(R.id.phone_screenshot);
        phone_mute = (LinearLayout) findViewById(R.id.phone_mute);
        phone_video = (LinearLayout) findViewById(R.id.phone_video);
        phone_unlock = (LinearLayout) findViewById(R.id.phone_unlock);

        phone_handup.setOnClickListener(this);
        phone_screenshot.setOnClickListener(this);
        phone_mute.setOnClickListener(this);
        phone_video.setOnClickListener(this);
        phone_unlock.setOnClickListener(this);

        phone_mute_img = (ImageView) findViewById(R.id.phone_mute_img);
        // Starts with the muted icon, and initData then sets the icon that matches callType.
        phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
        phone_video_img = (ImageView) findViewById(R.id.phone_video_img);
        phone_unlock_img = (ImageView) findViewById(R.id.phone_unlock_img);
        customer_text = (TextView) findViewById(R.id.customer_text);
        customer_img = (ImageView) findViewById(R.id.customer_img);
        customer_layout = (LinearLayout) findViewById(R.id.customer_layout);

        customer_time = (TextView) findViewById(R.id.customer_time);
        closeTimeOutText = (TextView) findViewById(R.id.close_time);
        tv_devName = (TextView) findViewById(R.id.tv_devName);

        customer_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang_close));

        // Gives the large video container to the talkback control for rendering. The second
        // argument is a new layout that is never added to this screen.
        CloudTalkBackControl.getInstance().initVideoView(context,
                remotelayout, new LinearLayout(context));
    }

    // 启动视频录像
    private void startVideoRecord() {
        // Does nothing if a recording is already running, so repeated calls cannot start a second
        // file.
        synchronized (lock) {
            if (!videoRecordFlag) {
                videoRecordFlag = true;

                String dirPath = FileUtils.getVideoFilePath() + File.separator;
                // The name carries the start time to the second, so two starts within the same
                // second get the same file name.
                videoFilepath = dirPath + "video_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".avi";

                CloudTalkBackControl.getInstance().startRecordVideo(videoFilepath);

                // Any leftover counter timer is cancelled before it is replaced, so only one
                // counter ticks at a time.
                if (videoTimer != null) {
                    videoTimer.cancel();
                }
                vidio_time = 0;
                videoTimer = new Timer();
                // The first tick comes after 1 s and then one every second. After three ticks
                // vidio_time is 3, and that value is formatted by DateUtils.getTimerTime for the
                // label.
                videoTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Incremented under the lock because the start and stop methods reset and
                        // cancel the same fields.
                        synchronized (lock) {

                            CallActivity.this.vidio_time++;
                            // Views may only change on the UI thread. The state check skips the
                            // update once the screen is exiting.
                            CallActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (state != STA_WAIT_DESTORY) {
                                        customer_time.setVisibility(View.VISIBLE);
                                        customer_time.setText(CallActivity.this.getResources().getString(R.string.time_of_video_recode2)
                                                + " " + DateUtils.getTimerTime(CallActivity.this.vidio_time));
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            }
        }
    }

    // 停止视频录像
    private void stopVideoRecord() {
        // Does nothing unless a recording is running, which lets hang-up, back press and onDestroy
        // all call it without checking first.
        synchronized (lock) {
            if (videoRecordFlag) {
                videoRecordFlag = false;
                CloudTalkBackControl.getInstance().stopRecordVideo();

                // A one-shot task 1 s after stopRecordVideo. It uses the path of the recording
                // that was just stopped, captured when the task is scheduled.
                final String stoppedFilepath = videoFilepath;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SaveUtils.saveVideoToAlbum(CallActivity.this.getApplication(), stoppedFilepath);
                        cancel();
                    }
                }, 1000);

                // The on-screen elapsed time keeps its last value. startVideo hides the label
                // after stopping.
                if (videoTimer != null) {
                    videoTimer.cancel();
                    videoTimer = null;
                }
            }
        }
    }

    /**
     * Builds the caller label from a colon-separated name. With at least three parts, part 1 picks
     * the device-type string ("OS" versus any other value) and part 2 is the number. In a Chinese
     * locale an OS number a-b-c becomes type + a栋 b单元 c号, and other devices get type + number + 号.
     * For example, "x:OS:3-2-101" in English gives the device_os text + " 3-2-101". An OS number
     * with fewer than three dash parts shows only the type, and fewer than three colon parts gives
     * the unknown-device string.
     */
    private String getDevNameShowStr(String destName) {

        String retVal = "";
        // 形如 x:OS:栋-单元-号 或 x:其他:号
        String[] destSplit = destName.split(":");
        if (destSplit.length >= 3) {
            String deviceType;
            if (destSplit[1].equals("OS")) {
                deviceType = getResources().getString(R.string.device_os);
            } else {
                deviceType = getResources().getString(R.string.device_weiqiangji);
            }

            if (MultiLanguageUtil.getAppLocale(context).getLanguage().equals("zh")) {
                if (destSplit[1].equals("OS")) {
                    String[] devNoSplit = destSplit[2].split("-");
                    if (devNoSplit.length >= 3) {
                        deviceType += devNoSplit[0] + "栋";
                        deviceType += devNoSplit[1] + "单元";
                        deviceType += devNoSplit[2] + "号";
                    }
                } else {
                    deviceType += destSplit[2] + "号";
                }
                retVal = deviceType;
            } else {
                deviceType += " " + destSplit[2];
                retVal = deviceType;
            }
        } else {
            retVal = getResources().getString(R.string.unknow_device);
        }

        return retVal;
    }

    @Override
    public void onClick(View v) {
        // Every button acts only while talking, except hang-up, which exits the screen in any
        // other state.
        synchronized (lock) {
            switch (v.getId()) {
                case R.id.phone_handup:
                    // The first hang-up ends the call but keeps the screen open. The screen closes
                    // when showHandupPage runs or on a second click.
                    if (state == STA_TALKING) {
                        state = STA_HANDUP;
                        // Recording is stopped before the hang-up is sent, so the file is finished
                        // and queued for the album first.
                        stopVideoRecord();
                        //挂断
                        TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
                    } else {
                        state = STA_WAIT_DESTORY;
                        activityExit();
                    }
                    break;
                case R.id.phone_mute:
                    if (state == STA_TALKING) {
                        // In a monitor session the first press picks up the call and unmutes
                        // instead of toggling. Later presses toggle the mic according to its
                        // current state.
                        if (callType.equals("monitor") && !pickFlag) {
                            pickFlag = true;
                            TalkBackPresenter.getInstance().pick();
                            CloudTalkBackControl.getInstance().setMicMute(false);
                            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
                        } else if (CloudTalkBackControl.getInstance().isMicMute()) {
                            CloudTalkBackControl.getInstance().setMicMute(false);
                            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yuyin));
                        } else {
                            CloudTalkBackControl.getInstance().setMicMute(true);
                            phone_mute_img.setImageDrawable(getResources().getDrawable(R.drawable.yunyinbi));
                        }
                    }
                    break;
                case R.id.phone_screenshot:
                    if (state == STA_TALKING) {
                        // Recorded so that doPermission knows which action to run once it confirms
                        // access.
                        operateType = 1;
                        doPermission();
                    }
                    break;
                case R.id.phone_unlock:
                    if (state == STA_TALKING) {
                        TalkBackPresenter.getInstance().unlock();
                    }
                    break;
                case R.id.phone_video:
                    if (state == STA_TALKING) {
                        operateType = 2;
                        doPermission();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles recording: it starts and shows the recording banner with a zero time, or it stops,
     * hides the time and icon and shows the saved-path message. It is reached only through
     * doPermission from onClick, so it runs under the lock.
     */
    private void startVideo() {
        if (!videoRecordFlag) {
            startVideoRecord();
            phone_video_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang));
            customer_layout.setVisibility(View.VISIBLE);

            customer_time.setVisibility(View.VISIBLE);
            customer_time.setText(getResources().getString(R.string.time_of_video_recode));

            customer_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang));
            customer_img.setVisibility(View.VISIBLE);
            customer_text.setVisibility(View.VISIBLE);
            customer_text.setGravity(Gravity.LEFT);
            customer_text.setText(getResources().getString(R.string.is_videoing));
        } else {
            stopVideoRecord();
            phone_video_img.setImageDrawable(getResources().getDrawable(R.drawable.luxiang_close));
            customer_time.setVisibility(View.GONE);
            customer_img.setVisibility(View.GONE);
            customer_text.setGravity(Gravity.CENTER);
            customer_text.setText(R.string.path_voide_recode);
        }
    }

    /**
     * Refused while a recording runs. Otherwise it asks the talkback control to write a JPEG named
     * after the current second into the photo folder. One second later it reads the file back and,
     * if it decodes, re-encodes it at quality 100 into a cache copy and passes that copy to the
     * album.
     */
    private void startScreenshot() {
        if (videoRecordFlag) {
            CustomDialog.showToast(context, getResources().getString(R.string.is_videoing));
        } else {
            String fileName = "photo_" + DateUtils.format(DateUtils.getNow(), "yyyyMMddHHmmss") + ".jpg";
            String filePath = FileUtils.getPhotoFilePath();
            CloudTalkBackControl.getInstance().screenShot(filePath, fileName);

            customer_layout.setVisibility(View.VISIBLE);
            customer_text.setVisibility(View.VISIBLE);
            customer_text.setText(R.string.path_screen_shot);

            final String path = filePath + "/" + fileName;

            // The 1 s wait gives screenShot time to write the file. If the file is not readable
            // yet, decodeFile returns null and nothing is saved.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    System.out.println("-------bmp----------" + bmp);

                    if (bmp != null) {
                        // The copy goes into a cloudtalk folder under the external cache
                        // directory, and mkdir creates that one folder when it is missing.
                        File dir = new File(getExternalCacheDir(), File.separator + "cloudtalk" + File.separator);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }

                        // Named after the current time in milliseconds, so it differs from the
                        // photo-folder name.
                        String fileStr = System.currentTimeMillis() + ".jpg";
                        File file = new File(dir, fileStr);
                        FileOutputStream out = null;
                        // Stays true only if compress reported success and no exception followed,
                        // so only a fully written file reaches the album.
                        boolean written = false;
                        try {
                            out = new FileOutputStream(file);
                            written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            written = false;
                            e.printStackTrace();
                        } finally {
                            // Closing again in finally covers the case where an exception skipped
                            // the close above. Closing an already closed FileOutputStream has no
                            // effect.
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (written) {
                            SaveUtils.saveImgFileToAlbum(CallActivity.this.getApplication(), file.getAbsolutePath());
                        }
                    }

                    // Ends this one-shot task after its single run.
                    cancel();
                }
            }, 1000);
        }
    }

    /**
     * If either storage permission is missing, it shows a tip and requests both, then returns
     * without running the action, so the user must press the button again after granting. If both
     * are held, it runs the action that operateType names.
     */
    private void doPermission() {
        boolean perssionFlag = PermissionManager.checkPermission(CallActivity.this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        if (!perssionFlag) {
            permissionTipsDialog.setTip(R.string.place_give_io_permission);
            permissionTipsDialog.show();
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_PERMISSION);
        } else {
            if (operateType == 1) {
                startScreenshot();
            } else if (operateType == 2) {
                startVideo();
            }
        }
    }

    /**
     * Only dismisses the tip: silently if access is now held, or with a toast after a refusal. It
     * does not retry the screenshot or recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            boolean perssionFlag = PermissionManager.checkPermission(CallActivity.this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            if (perssionFlag) {
                permissionTipsDialog.dismiss();
            } else if (permissions.length == 2) {
                permissionTipsDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.place_give_io_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves the screen. If the call is still up it first stops recording and
        // sends a normal hang-up. The state is set before exit so that later events are ignored.
        synchronized (lock) {
            if (state == STA_TALKING) {
                stopVideoRecord();
                TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
            }

            state = STA_WAIT_DESTORY;
            activityExit();
        }
    }

    /**
     * Opens MainActivity and finishes this screen. Every exit path goes through here.
     */
    private void activityExit() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the status banner each time the screen becomes visible, then registers this
        // activity with the presenter so talkback events reach the callbacks below.
        customer_layout.setVisibility(View.GONE);
        customer_text.setText("");
        customer_text.setVisibility(View.GONE);

        customer_time.setVisibility(View.GONE);
        customer_time.setText("");

        customer_img.setVisibility(View.GONE);

        TalkBackPresenter.getInstance().setTalkbackView(CallActivity.this);

        /** 启动后台耳机线控逻辑 */
        SpeakMonitor.getInstance().startMonitorHeadSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        /** 停止后台耳机线控逻辑 */
        SpeakMonitor.getInstance().stopMonitorHeadSet();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording still running. The hang-up is sent only if the call was not already
        // ended by a click or a back press.
        stopVideoRecord();

        if (state == STA_TALKING)
            TalkBackPresenter.getInstance().handUp(false, "HandUp Normal");
        state = STA_WAIT_DESTORY;
    }

    /**
     * Radio, ring, call-out, call-in and talk events cause no change on this screen.
     */
    @Override
    public void showRadioPage(TalkBackEvent event) {

    }

    @Override
    public void showRingPage(TalkBackEvent event) {

    }

    @Override
    public void showCallOutPage(TalkBackEvent event) {

    }

    @Override
    public void showCallInPage(TalkBackEvent event) {

    }

    @Override
    public void showTalkPage(TalkBackEvent event) {

    }

    /**
     * Turns the TYPE field of the event into a toast and then exits. It is ignored once exit has
     * begun, so a call already ended by back press does not open MainActivity twice. Any unlisted
     * type, including a normal hang-up, shows the plain hang-up message, prefixed by a
     * recording-complete note if a recording is still flagged. That recording is stopped in
     * onDestroy after finish.
     */
    @Override
    public void showHandupPage(TalkBackEvent event) {
        synchronized (lock) {
            if (state != STA_WAIT_DESTORY) {
                try {
                    String handupType = event.getMessage().getString("TYPE");
                    if (handupType.equals("HandUp Busy")) {
                        Toast.makeText(context, getResources().getString(R.string.msg_device_busy), Toast.LENGTH_SHORT).show();
                    } else if (handupType.equals("HandUp No Answer")) {
                        Toast.makeText(context, getResources().getString(R.string.no_answer), Toast.LENGTH_SHORT).show();
                    } else if (handupType.equals("HandUp Disconnected") || handupType.equals("HandUp Erro")) {
                        Toast.makeText(context, getResources().getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
                    } else if (handupType.equals("HandUp Change To New Call")) {
                        Toast.makeText(context, getResources().getString(R.string.change_to_newcall), Toast.LENGTH_SHORT).show();
                    } else {
                        if (videoRecordFlag) {
                            Toast.makeText(context, getResources().getString(R.string.video_completion) + ","
                                    + getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.hangup), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                state = STA_WAIT_DESTORY;
                activityExit();
            }
        }
    }

    /**
     * Shows unlock success or failure from the boolean RESULT and hides the recording time and
     * icon. A message without RESULT throws before any view changes, so nothing updates.
     */
    @Override
    public void showUnlockPage(TalkBackEvent event) {
        synchronized (lock) {
            if (state != STA_WAIT_DESTORY) {
                try {
                    boolean result = event.getMessage().getBoolean("RESULT");

                    customer_layout.setVisibility(View.VISIBLE);
                    customer_text.setGravity(Gravity.CENTER);

                    customer_time.setVisibility(View.GONE);

                    customer_img.setVisibility(View.GONE);

                    if (result) {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getResources().getString(R.string.unlock_success));
                    } else {
                        customer_text.setVisibility(View.VISIBLE);
                        customer_text.setText(getResources().getString(R.string.unlock_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * New-call and monitor events cause no change on this screen.
     */
    @Override
    public void showNewCallPage(TalkBackEvent event) {

    }

    @Override
    public void showMonitorPage(TalkBackEvent event) {

    }

    /**
     * Writes the COUNT value into the close-timeout label. Using get().toString() accepts a number
     * as well as a string, for example 15 shows as "15".
     */
    @Override
    public void showCountDown(TalkBackEvent event) {
        synchronized (lock) {
            if (state != STA_WAIT_DESTORY) {
                try {

                    String count = event.getMessage().get("COUNT").toString();
                    closeTimeOutText.setText(count);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * New-call hang-up events cause no change on this screen.
     */
    @Override
    public void showNewCallHandUpPage(TalkBackEvent event) {
    }


}
