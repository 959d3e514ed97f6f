/*
 * Adapts the UCSService, UCSCall and UCSManager SDK to ICloudInterface: it logs into the cloud,
 * sends and receives pass-through command data, and places and hangs up video calls. Two state
 * fields guarded by one lock drive the behaviour. logInState moves from UNLOGIN to LOGINING to
 * SUCCESS or FAIL through login and the SDK login and connection callbacks. connectState moves
 * through the AV_* values on connect, disconnect and call callbacks, and each change is pushed to
 * connect-state listeners. After the first login a background thread watches the link and
 * reconnects with the stored key, while answer and alerting events are reposted through EventBus
 * so camera and audio setup runs on the main thread.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules;

import android.content.Context;
import android.media.AudioManager;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.ICloudDataListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IConnectStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IControlListener;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtil;

import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.OnRecvTransUCSListener;
import com.yzxtcp.listener.OnSendTransRequestListener;
import com.yzxtcp.tools.tcp.packet.common.UCSTransStock;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YZXCloudModule extends OnRecvTransUCSListener implements
        ICloudInterface, ILoginListener, ConnectionListener, CallStateListener {

    private static String TAG = YZXCloudModule.class.getSimpleName();
    private Context mContext;

    /**
     * Listener lists are appended to without the lock and iterated on SDK callback threads;
     * command data goes to every registered listener in insertion order.
     */
    private List<ICloudDataListener> mCloudDataListener = new ArrayList<>();
    private List<IConnectStateListener> mAVideoConnectStateListener = new ArrayList<>();
    private List<IControlListener> mControlListener = new ArrayList<>();

    /**
     * Holds one of the SERVER_* values; login, the login and connection callbacks and the monitor
     * thread all read or change it under lock.
     */
    private int logInState = SERVER_UNLOGIN;
    /**
     * Holds one of the AV_* values and is only changed through setConnectState, so every change
     * reaches the state listeners.
     */
    private int connectState = AV_LINK_STAND_BY;

    private String account = "";
    /**
     * The key saved by login is reused by refreshLogin and by the monitor thread when they
     * reconnect.
     */
    private String passwd = "";

    /**
     * Guards logInState, connectState and monitorThread creation; setConnectState re-enters it
     * from methods that already hold it.
     */
    private Object lock = new Object();
    private boolean monitorFlag = true;
    private Thread monitorThread = null;

    private int sound;
    private AudioManager mAudioManager;

    //flags for control
    private boolean micMuteFlag = false;
    /**
     * Reapplied when a call is answered, so calls start with the speakerphone on unless
     * setSpeakerphone(false) was called earlier.
     */
    private boolean speakerphoneFlag = true;

    public YZXCloudModule(final Context mContext) {
        this.mContext = mContext;
        // Registering before init lets onMoonEvent receive the events that the SDK callbacks post
        // later.
        EventBus.getDefault().register(this);

        init();
    }

    /**
     * Registers this object as the SDK's call-state, connection, pass-through and login listener,
     * so all those callbacks arrive on the methods below.
     */
    private void init() {
        // 监听通话状态
        UCSCall.addCallStateListener(this);
        /*
        设置默认发送相机数据
        true 发送辅助流
        false 发送本地相机视频流
        */
        UCSCall.setCameraPreViewStatu(mContext, false);
        // 不发送外部音频流
        UCSCall.setExtAudioTransEnable(mContext, false);
        // 初始化
        UCSService.init(mContext, true);

        // 网络监听
        UCSService.addConnectionListener(this);
        // 透传数据监听
        UCSManager.setOnRecvTransUCSListener(this);
        // 登录监听
        UCSManager.setLoginListener(this);
    }


    /**
     * monitor thread
     */
    private void startMonitorThread() {
        synchronized (lock) {
            // The null check under lock means repeated logins start only one monitor thread.
            if (monitorThread == null) {
                monitorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (monitorFlag) {
                            int waitTime = 5000;
                            // A return of 0 means a reconnect was just started, so the next check
                            // waits 30 s instead of 5 s to give it time to finish.
                            if (monitorDeal() == 0) {
                                waitTime = 30000;
                            }
                            try {
                                Thread.sleep(waitTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                monitorThread.start();
            }

        }
    }

    private int monitorDeal() {
        synchronized (lock) {
            // Only checks the link once a login attempt has finished. While logging in, or after
            // logout, it returns -1 and the thread keeps polling every 5 s.
            if (logInState != SERVER_LOGIN_SUCCESS && logInState != SERVER_LOGIN_FAIL) {
                return -1;
            }

            // For example, with logInState SERVER_LOGIN_SUCCESS and the link dropped, it
            // disconnects, reconnects with the saved key and returns 0. The monitor then sleeps
            // 30000 ms.
            if (!UCSManager.isConnect()) {
                LogUtil.e(TAG, "yzx connect fail, try to login again...");
                UCSManager.disconnect();
                UCSManager.connect(passwd, this);
                return 0;
            }
            return -1;
        }
    }

    private void setConnectState(final int state) {
        synchronized (lock) {
            connectState = state;
            // Listeners are called synchronously while the lock is held, on whichever thread
            // changed the state.
            if (mAVideoConnectStateListener != null && mAVideoConnectStateListener.size() > 0) {
                for (IConnectStateListener listener : mAVideoConnectStateListener) {
                    listener.callbackAVideoConnectState(connectState);
                }
            }
        }
    }

    @Override
    public void login(String lic, String licKey) {
        synchronized (lock) {
            // Only SERVER_UNLOGIN or SERVER_LOGIN_FAIL allow a new attempt, so a duplicate call
            // during login or after success is just logged.
            if (logInState != SERVER_UNLOGIN && logInState != SERVER_LOGIN_FAIL) {
                if (logInState == SERVER_LOGINING) {
                    LogUtil.d(TAG, "logining yzx server now...");
                } else {
                    LogUtil.d(TAG, "already login yzx server--->lic:" + lic);
                }
                return;
            }
            LogUtil.d(TAG, "login yzx server--->lic:" + lic);
            this.logInState = SERVER_LOGINING;
            this.account = lic;
            this.passwd = licKey;
            // Only licKey is passed to the SDK; the result arrives later through onLogin or the
            // connection callbacks, which end the LOGINING state.
            UCSManager.connect(licKey, this);
            startMonitorThread();
        }
    }

    @Override
    public void refreshLogin() {
        // Reconnects with the key stored by login in any state except SERVER_UNLOGIN, including a
        // failed or in-progress login.
        if (logInState != SERVER_UNLOGIN) {
            LogUtil.d(TAG, "yzx refreshLogin...");
            UCSManager.connect(passwd, this);
        }
    }

    @Override
    public void logout() {
        synchronized (lock) {
            if (logInState != SERVER_UNLOGIN) {
                LogUtil.d(TAG, "logout yzx server");
                UCSManager.disconnect();
                // Resetting to SERVER_UNLOGIN stops the monitor thread from reconnecting and lets
                // login run again.
                this.logInState = SERVER_UNLOGIN;
            }
        }
    }

    @Override
    public void sendCloudData(final String cmd, final String data) {
        // The payload is captured so the SDK can pull it through onTranslate when it builds the
        // packet.
        final String temp = data;
        UCSManager.sendTransData(cmd, new UCSTransStock() {
            @Override
            public String onTranslate() {
                return temp;
            }
        }, new OnSendTransRequestListener() {
            @Override
            public void onSuccess(String s, String s1) {

            }

            @Override
            public void onError(int i, String s) {
                // Failures are only logged; the caller gets no error result.
                LogUtil.e(TAG, "cloud sendData error-->" + s);
            }
        });
    }

    @Override
    public void connect(final String lic) {
        synchronized (lock) {
            // AV_DICONNECTING is accepted because onHangUp only resets from AV_LINKING or
            // AV_LINK_SUCCESS. After a local hang-up the state stays AV_DICONNECTING until the
            // next dial.
            if (connectState == AV_LINK_STAND_BY || connectState == AV_LINK_FAIL || connectState == AV_DICONNECTING) {
                // 发送邀请
                LogUtil.i(TAG, "connect-->"+lic);
                // The state is set to AV_LINKING before dialing, so a second connect while the
                // dial is pending is ignored.
                setConnectState(AV_LINKING);
                UCSCall.dial(CallType.VIDEO, lic, "");
            } else if (connectState == AV_LINKING) {
                LogUtil.d(TAG, "yzx av already connecting now...");
            } else if (connectState == AV_LINK_SUCCESS) {
                LogUtil.d(TAG, "yzx av already connect success...");
            }
        }
    }

    @Override
    public void disconnect() {
        synchronized (lock) {
            // Hanging up only applies to a call being placed or in progress; in every other state
            // this just logs.
            if (connectState == AV_LINKING || connectState == AV_LINK_SUCCESS) {
                LogUtil.i(TAG, "disconnect...");
                // 挂断的号码
                UCSCall.hangUp("");
                setConnectState(AV_DICONNECTING);
            } else {
                LogUtil.i(TAG, "yzx av already disconnect...");
            }
        }
    }

    @Override
    public void addConnectStateListener(IConnectStateListener listener) {
        mAVideoConnectStateListener.add(listener);
    }

    @Override
    public void addCloudDataListener(ICloudDataListener listener) {
        mCloudDataListener.add(listener);
    }

    @Override
    public void addControlListener(IControlListener listener) {
        mControlListener.add(listener);
    }

    @Override
    public void onLogin(UcsReason ucsReason) {
        synchronized (lock) {
            if (logInState == SERVER_LOGINING) {
                // Only the reason code 300107 is treated as success; any other code marks the
                // login failed. A result that arrives outside SERVER_LOGINING is ignored.
                if (ucsReason.getReason() == 300107) {
                    LogUtil.i(TAG, "yzx login success...");
                    logInState = SERVER_LOGIN_SUCCESS;
                } else {
                    LogUtil.e(TAG, "yzx login fail---->reason:" + ucsReason.getMsg() + ",failStr:" + ucsReason.getReason());
                    logInState = SERVER_LOGIN_FAIL;
                }
            }
        }
    }

    @Override
    public void onConnectionSuccessful() {
        synchronized (lock) {
            LogUtil.i(TAG, "yzx onConnectionSuccessful...");
            // A successful connection also completes a pending login, whichever of this and
            // onLogin arrives first.
            if (logInState == SERVER_LOGINING) {
                LogUtil.i(TAG, "yzx login success...");
                logInState = SERVER_LOGIN_SUCCESS;
            }
        }
    }

    @Override
    public void onConnectionFailed(UcsReason ucsReason) {
        synchronized (lock) {
            if (logInState == SERVER_LOGINING) {
                LogUtil.i(TAG, "yzx onConnectionFailed--->reason:"
                        + ucsReason.getMsg() + "---->failStr:" + ucsReason.getReason());
                logInState = SERVER_LOGIN_FAIL;
            }
        }
    }

    @Override
    public int getConnectState() {
        synchronized (lock) {
            return logInState;
        }
    }

    @Override
    public void onIncomingCall(String callId, String caller, String callee, String sessionId, String userData) {

    }


    @Override
    public void onDialFailed(String calledNumber, UcsReason ucsReason) {
        LogUtil.i(TAG, "yzx dial fail-->reason:" + ucsReason.getMsg() + "---->failStr:" + ucsReason.getReason());
        synchronized (lock) {
            if (connectState == AV_LINKING) {
                //结束呼叫
                UCSCall.hangUp("");
                setConnectState(AV_LINK_FAIL);
            }
        }
    }

    @Override
    public void onHangUp(String s, UcsReason ucsReason) {
        LogUtil.i(TAG, "yzx onHangUp...");
        synchronized (lock) {
            // Only a pending or active call returns to standby, so a hang-up seen in
            // AV_DICONNECTING or AV_LINK_FAIL leaves that state as it is.
            if (connectState == AV_LINK_SUCCESS || connectState == AV_LINKING) {
                setConnectState(AV_LINK_STAND_BY);
            }
        }
    }

    @Override
    public void onConnecting(String s) {
        LogUtil.i(TAG, "yzx connecting...");
    }

    @Override
    public void onAlerting(String s) {
        LogUtil.i(TAG, "yzx onAlerting...");
        // Camera setup is not done here but reposted through EventBus so onMoonEvent runs it on
        // the main thread.
        if (connectState == AV_LINKING) {
            CloudModuleEventBean bean = new CloudModuleEventBean();
            bean.setEvent("onAlerting");
            EventBus.getDefault().post(bean);

        }
    }

    @Override
    public void onAnswer(String callId, String answerNumber) {
        LogUtil.i(TAG, "yzx onAnswer...");
        synchronized (lock) {

            // Only a call this module is dialing can become connected, and listeners hear
            // AV_LINK_SUCCESS before the main-thread setup event is posted.
            if (connectState == AV_LINKING) {
                setConnectState(AV_LINK_SUCCESS);

                CloudModuleEventBean bean = new CloudModuleEventBean();
                bean.setEvent("onAnswer");
                EventBus.getDefault().post(bean);
            }
        }
    }

    @Override
    public void onRemoteCameraMode(UCSCameraType ucsCameraType) {

    }

    @Override
    public void onDTMF(int i) {
        LogUtil.i(TAG, "yzx onDTMF...");
    }

    @Override
    public void onCameraCapture(String number) {
        LogUtil.i(TAG, "yzx onCameraCapture...");
    }

    @Override
    public void onNetWorkState(int type, String networkStatuString) {

    }

    @Override
    public void onRecvTranslate(String command, String content, String fileType, String originFile) {
        LogUtil.i(TAG, "yzx onRecvTranslate:" + command);
        if (mCloudDataListener != null && mCloudDataListener.size() > 0) {
            for (ICloudDataListener listener : mCloudDataListener) {
                // Only the content reaches listeners; the command name is logged and dropped.
                listener.callbackCommandData(content);
            }
        }
    }

    @Override
    public void initVideoView(Context context, LinearLayout localView, LinearLayout remoteView) {
        UCSCall.initCameraConfig(context, localView, remoteView);
    }

    @Override
    public void setMicMute(boolean muteFlag) {
        micMuteFlag = muteFlag;
        UCSCall.setMicMute(muteFlag);
    }

    @Override
    public boolean isMicMute() {
        // Reads the SDK's actual mute state and caches it, so a later answer reapplies this value.
        micMuteFlag = UCSCall.isMicMute();
        return micMuteFlag;
    }

    @Override
    public void setSpeakerphone(boolean spearkFlag) {
        speakerphoneFlag = spearkFlag;
        UCSCall.setSpeakerphone(mContext, spearkFlag);
    }

    @Override
    public boolean isSpeakerphone() {
        speakerphoneFlag = UCSCall.isSpeakerphoneOn(mContext);
        return speakerphoneFlag;
    }

    @Override
    public void screenShot(String fileName, String filePath) {
        // Captures the remote camera's frame and passes the path before the name, the reverse of
        // this method's parameter order.
        UCSCall.videoCapture(UCSCameraType.REMOTECAMERA, filePath, fileName);
    }

    @Override
    public void startRecordVideo(String filePath) {
        UCSCall.startVideoRecord(filePath, 0);
    }

    @Override
    public void stopRecordVideo() {
        UCSCall.stopVideoRecord();
    }

    // below is CallStateListener implements function

    @Override
    public void singlePass(int i) {
    }

    @Override
    public void initPlayout(int channels, int sr, int bitBerSample) {
    }

    /**
     * The raw audio and stream hooks below are left empty; the two read and write hooks always
     * return 0.
     */
    @Override
    public int writePlayoutData(byte[] lin, int max) {
        return 0;
    }

    @Override
    public void initRecording(int channels, int sr, int bitBerSample) {
    }

    @Override
    public int readRecordingData(byte[] lin, int max) {
        return 0;
    }

    @Override
    public void onTransPreviewImg(String code, byte[] data, int format) {
    }

    @Override
    public void onEncryptStream(byte[] data, byte[] out, int len, int[] outLen) {
    }

    @Override
    public void onDecryptStream(byte[] data, byte[] out, int len, int[] outLen) {
    }


    // handle call events posted from the SDK callbacks on the main thread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CloudModuleEventBean event) {
        if (event.getEvent().equals("onAnswer")) {
            // Once answered, the video switches to the remote camera and the cached mic and
            // speaker flags are pushed back to the SDK. Settings made before the call therefore
            // take effect in it.
            UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);

            //for all flags setting
            setMicMute(micMuteFlag);
            setSpeakerphone(speakerphoneFlag);

        } else if (event.getEvent().equals("onAlerting")) {
            // On alerting, the remote camera view is refreshed full-screen and the local rotation
            // is reset before the call is answered.
            UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA, UCSFrameType.FULLSCREEN);
            UCSCall.videoUpdateLocalRotation(0, 0);
        }

    }
}
