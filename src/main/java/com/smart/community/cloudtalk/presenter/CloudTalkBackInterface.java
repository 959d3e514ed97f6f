/*
 * Implements the talkback SDK's ringing, room-lookup and login-state callbacks. Incoming rings
 * start a ringtone and/or vibration according to the phone's ringer mode, and stopRing stops both
 * together. Room strings are resolved through HouseManage. A kick-off or an expired token sends
 * the user to LoginActivity. The boolean flags make each start and stop idempotent, so repeated
 * ring callbacks do not stack ringtones or vibrations.
 */
package com.smart.community.cloudtalk.presenter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerManage;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.ICloudServerStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.ICloudTalkBack;

import com.smart.community.cloudtalk.HouseManage;
import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.activity.LoginActivity;

public class CloudTalkBackInterface implements ICloudTalkBack, ICloudServerStateListener {
    private Context mContext;
    private Ringtone ringtone = null;
    private boolean playRingFlag = false;
    private Vibrator vibrator = null;
    private boolean vibratorFlag = false;


    public CloudTalkBackInterface() {
        // The application context is used for system services and for starting LoginActivity,
        // which is why those intents need FLAG_ACTIVITY_NEW_TASK.
        mContext = MainApplication.getContext();
    }

    public void startPlayRing(Context context) {
        if (playRingFlag)
            return;
        playRingFlag = true;
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // A fresh Ringtone for the default ringtone URI is created on each start; stopPlayRing
        // stops the last one created.
        ringtone = RingtoneManager.getRingtone(context, uri);
        ringtone.play();
    }

    public void stopPlayRing() {
        if (!playRingFlag)
            return;
        playRingFlag = false;
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    private void startVibrate() {
        if (vibratorFlag)
            return;
        vibratorFlag = true;
        vibrator = (Vibrator) MainApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 1000 ms and vibrates 1400 ms, and repeat index 0 loops it until
        // cancel() is called in stopViberate.
        long[] pattern = {1000, 1400};
        vibrator.vibrate(pattern, 0);
    }

    private void stopViberate() {
        if (!vibratorFlag)
            return;
        vibratorFlag = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public void starRing() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent mode gives neither sound nor vibration, vibrate mode gives only vibration, and
        // normal mode gives both.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                //静音
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                //震动
                startVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                //响铃
                startPlayRing(mContext);
                startVibrate();
                break;
            default:
                //其他操作
                break;
        }
    }

    @Override
    public void stopRing() {
        // Each stop returns early when its flag is already false, so calling stopRing with nothing
        // playing does nothing.
        stopPlayRing();
        stopViberate();
    }

    @Override
    public void onScreenShotResult(boolean flag, String filePath) {

    }

    @Override
    public void onRecordVideoResult(boolean flag, String filePath) {

    }

    @Override
    public void onUnLockResult(boolean flag) {

    }

    @Override
    public String getFixRoomNumber(String str) {
        String roomNumber = "";
        // The string is expected as community:flag:rest. For example, "Park:OS:3-201" queries by
        // "Park", "3" and "201", while "Park:X:any" queries by community name alone. Fewer than
        // three parts returns an empty string.
        String[] infoStr = str.split(":");
        if (infoStr.length >= 3) {
            if (infoStr[1].equals("OS")) {
                String[] roomStr = infoStr[2].split("-");
                if (roomStr.length >= 2) {
                    roomNumber = HouseManage.getInstance().querryHouseByCommunityName2(infoStr[0], roomStr[0], roomStr[1]);
                }
            } else {
                roomNumber = HouseManage.getInstance().querryHouseByCommunityName(infoStr[0]);
            }
        }
        return roomNumber;
    }

    /***
     * 登陆状态回调
     * */
    @Override
    public void onLoginState(int nState, String szMessage) {
        // The logout extra tells LoginActivity the reason: "1" for a login conflict, "2" for an
        // expired token. Other states are ignored.
        if (nState == CloudServerManage.SERVER_LOGIN_CONFILCT) {
            Log.e(CloudTalkBackInterface.class.getSimpleName(), "踢线，需要重新登陆");
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("logout", "1");
            mContext.startActivity(intent);
        } else if (nState == CloudServerManage.SERVER_LOGIN_OVERDUE){
            Log.e(CloudTalkBackInterface.class.getSimpleName(), "Token 过期，需要重新登陆");
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("logout", "2");
            mContext.startActivity(intent);
        }
    }
}
