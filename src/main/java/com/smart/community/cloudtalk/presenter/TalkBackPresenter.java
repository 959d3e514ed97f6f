/*
 * Singleton bridge between the cloud talk SDK and whichever screen is showing a call. Call
 * commands (monitor, pick, hang up, unlock, switch to a new call) go straight to CloudTalk_Sdk.
 * TalkBackEvents posted on EventBus come back through onTalkbackEvent on the main thread, where
 * the event's EVENT_TYPE string picks the ITalkbackView method to call. The view is held in a
 * static field, so only one screen receives events at a time, and events arriving while no view is
 * set are dropped.
 */
package com.smart.community.cloudtalk.presenter;

import android.util.Log;

import cn.com.oblenex.star.cloudtalk.CloudTalk_Sdk;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.CloudRemoteInfo;
import cn.com.oblenex.star.cloudtalk.general.cloud.talkback.TalkBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkBackPresenter {
    private static volatile TalkBackPresenter talkBackPresenter;
    private static ITalkbackView talkbackView;
    private final String TAG = "TalkBackPresenter";

    private TalkBackPresenter() {
        // Registration happens once with the singleton, so events are received from the first
        // getInstance call for the life of the process.
        EventBus.getDefault().register(this);
        talkbackView = null;
    }

    public static TalkBackPresenter getInstance() {
        synchronized (TalkBackPresenter.class) {
            if (talkBackPresenter == null) {
                talkBackPresenter = new TalkBackPresenter();
            }
        }
        return talkBackPresenter;
    }

    public void setTalkbackView(ITalkbackView talkbackView) {
        // The view must not be null here: its class name is logged before it is stored, so this
        // method cannot clear the view.
        Log.d(TAG, "setTalkbackView: " + talkbackView.getClass().getName());
        this.talkbackView = talkbackView;
    }

    public void monitor(CloudRemoteInfo remoteInfo) {
        CloudTalk_Sdk.monitor(remoteInfo);
    }

    public void pick() {
        CloudTalk_Sdk.pick();
    }

    /**
     * byHand and the reason text are passed through unchanged; CloudIntentService calls this with
     * true when a tapped push interrupts CallActivity.
     */
    public void handUp(boolean byHand, String handUpReason) {
        CloudTalk_Sdk.handUp(byHand, handUpReason);
    }

    public void unlock() {
        CloudTalk_Sdk.unlock();
    }

    public void changeToNewCall(){
        CloudTalk_Sdk.changeToNewCall();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkbackEvent(TalkBackEvent talkBackEvent){
        JSONObject eventMessage = talkBackEvent.getMessage();
        try {
            // A missing EVENT_TYPE key makes get throw JSONException, which is caught and printed
            // so the event is skipped; type strings with no case are ignored.
            switch (eventMessage.get("EVENT_TYPE").toString()){
                case "CALL_IN":
                    if(talkbackView != null){
                        talkbackView.showCallInPage(talkBackEvent);
                    }
                    break;
                case "NEW_CALL_IN":
                    if(talkbackView != null){
                        talkbackView.showNewCallPage(talkBackEvent);
                    }
                    break;
                case "NEW_CALL_HANDUP":
                    if(talkbackView != null){
                        talkbackView.showNewCallHandUpPage(talkBackEvent);
                    }
                    break;
                case "RINGING":
                    if(talkbackView != null){
                        talkbackView.showRingPage(talkBackEvent);
                    }
                    break;
                case "HAND_UP":
                    if(talkbackView != null){
                        talkbackView.showHandupPage(talkBackEvent);
                    }
                    break;
                case "TALKING":
                    if(talkbackView != null){
                        talkbackView.showTalkPage(talkBackEvent);
                    }
                    break;
                case "MONITOR":
                    if(talkbackView != null){
                        talkbackView.showMonitorPage(talkBackEvent);
                    }
                    break;
                // The three countdown types share one view method, unlike the page events, which
                // each have their own.
                case "RING_COUNT":
                    if(talkbackView != null){
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;
                case "TALK_COUNT":
                    if(talkbackView != null){
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;
                case "MONITOR_COUNT":
                    if(talkbackView != null){
                        talkbackView.showCountDown(talkBackEvent);
                    }
                    break;
                case "UNLOCK":
                    if(talkbackView != null){
                        talkbackView.showUnlockPage(talkBackEvent);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
