/*
 * Keeps call audio routed to the speaker or a headset. The singleton turns the speakerphone on
 * when first created. While monitoring, a Timer polls every second for a wired or Bluetooth
 * headset and switches CloudTalkBackControl's speakerphone only when the detected mode changes.
 * startMonitorHeadSet and stopMonitorHeadSet must be paired; stopping discards the timer, so a
 * later start creates a new one.
 */
package com.smart.community.cloudtalk.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudTalkBackControl;

import com.smart.community.cloudtalk.MainApplication;

import java.util.Timer;
import java.util.TimerTask;

public class SpeakMonitor {
    private final String TAG = SpeakMonitor.class.getSimpleName();
    private static SpeakMonitor speakMonitor;
    private Timer monitorHeadsetTimer = null;
    /**
     * Starting at -1 makes the first poll always apply a mode, since -1 matches neither 0 nor 1.
     */
    private int speakerState = -1; //0为外放模式，1为耳机模式
    private SpeakMonitor(){
        CloudTalkBackControl.getInstance().setSpeakerphone(true);
    }
    public static SpeakMonitor getInstance() {
        synchronized (SpeakMonitor.class) {
            if (speakMonitor == null) {
                speakMonitor = new SpeakMonitor();
            }
            return speakMonitor;
        }
    }
    private static boolean isBluetoothHeadsetConnected() {
        boolean isBlueConnected = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
        return isBlueConnected;
    }

    public void startMonitorHeadSet(){
        if(monitorHeadsetTimer == null){
            // The state is reset so a restarted monitor re-applies the current mode even if it
            // matches the last one.
            speakerState = -1;
            monitorHeadsetTimer = new Timer();
            // The first check runs after 1000 ms and then every 1000 ms, on the Timer's own
            // background thread rather than the main thread.
            monitorHeadsetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AudioManager mAudioManager = (AudioManager) MainApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
                    if (mAudioManager.isWiredHeadsetOn() || isBluetoothHeadsetConnected()) {
                        if(speakerState != 1) {
                            Log.d(TAG, "切换到耳机");
                            speakerState = 1;
                            CloudTalkBackControl.getInstance().setSpeakerphone(false);
                        }
                    } else {
                        if(speakerState != 0) {
                            Log.d(TAG, "切换到外放");
                            speakerState = 0;
                            CloudTalkBackControl.getInstance().setSpeakerphone(true);
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    public void stopMonitorHeadSet(){
        if(monitorHeadsetTimer != null){
            monitorHeadsetTimer.cancel();
            monitorHeadsetTimer = null;
        }
    }
}
