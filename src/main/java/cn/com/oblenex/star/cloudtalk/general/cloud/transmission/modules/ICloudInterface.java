package cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.ICloudDataListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IConnectStateListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IControlListener;

/**
 * Cloud login, transparent messaging and a single video call. Login and the media link are tracked
 * as separate state machines.
 */
public interface ICloudInterface {

    /**
     * Login states use the 1000 range and media link states the 2000 range, so one int can never
     * be mistaken for the other kind.
     */
    int SERVER_LOGIN_SUCCESS = 1000;            //server login success
    int SERVER_UNLOGIN = 1001;                  //server unlogin (disconnect state)
    int SERVER_LOGINING = 1002;                 //server logining...
    int SERVER_LOGIN_FAIL = 1003;               //server login fail

    /**
     * Media link states, reported to IConnectStateListener on each change.
     */
    int AV_LINK_STAND_BY = 2000;                //media link stand by（disconnect state）
    int AV_LINKING = 2001;                      //media link connecting...
    int AV_DICONNECTING = 2002;                 //media link disconnecting...
    int AV_LINK_SUCCESS = 2003;                 //media link connect success
    int AV_LINK_FAIL = 2004;                    //media disLink for fail

    /**
     *  login cloud server
     */
    void login(final String lic, final String licKey);

    /**
     * refresh login for cloud
     */
    void refreshLogin();

    /**
     * logout cloud server
     */
    void logout();

    /**
     * send transparent data to the cloud
     * @param cmd command
     * @param data data to send
     */
    void sendCloudData(final String cmd, final String data);

    /**
     * make a call
     * @param lic
     */
    void connect(final String lic);

    /**
     * hang up
     */
    void disconnect();

    /**
     * add call back listener
     *
     * @param listener
     */
    void addConnectStateListener(final IConnectStateListener listener);

    /**
     * add call back listener
     *
     * @param listener
     */
    void addCloudDataListener(final ICloudDataListener listener);

    /**
     * add control result listener
     *
     * @param listener
     */
    void addControlListener(final IControlListener listener);


    /**
     * Returns a status code from the constants above; check the implementation for which set it
     * reports.
     */
    int getConnectState();

    /**
     * init local view and remote view
     * @param localView default view
     * @param remoteView video view
     */
    void initVideoView(final Context context, final LinearLayout localView, final LinearLayout remoteView);

    /**
     *  set mic mute or open
     * @param muteFlag true mute, false open
     */
    void setMicMute(final boolean muteFlag);

    /**
     *  get mic mute or open
     * @return true mute, false open
     */
    boolean isMicMute();

    /**
     *  set speaker open or close
     * @param spearkFlag　true open, false close
     */
    void setSpeakerphone(final boolean spearkFlag);

    /**
     *  get speaker close
     * @return　true open, false close
     */
    boolean isSpeakerphone();

    /**
     *  屏幕截屏
     * @param fileName 文件名称
     * @param filePath 文件所在路径
     */
    void screenShot(final String fileName, final String filePath);

    /**
     *　开始录像
     * @param filePath 文件所在路径
     */
    void startRecordVideo(final String filePath);

    /**
     *　停止录像
     */
    void stopRecordVideo();

}
