/*
 * Sits between the caller and a module-layer ICloudInterface. Each call action, namely video view
 * setup, mute, speakerphone, screenshot and recording, is forwarded only when an interface has
 * been set. Module results that arrive through IControlListener are passed on to a registered
 * ICloudTalkBack. One shared instance from getInstance holds both references, so
 * setiCloudInterface and setiCloudTalkBack must be called first, or actions and results are
 * dropped silently.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.talkback;

import android.content.Context;
import android.widget.LinearLayout;

import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.IControlListener;
import cn.com.oblenex.star.cloudtalk.general.cloud.transmission.modules.ICloudInterface;

/**
 *    @desc : 云对讲回调接口实现
 */
public class CloudTalkBackControl implements IControlListener {



    private final String TAG = CloudTalkBackControl.class.getSimpleName();

    private static CloudTalkBackControl cloudTalkBackControl ;
    private ICloudInterface iCloudInterface;
    private ICloudTalkBack iCloudTalkBack;


    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls still end
     * up with one object.
     */
    public static CloudTalkBackControl getInstance(){
        synchronized (CloudTalkBackControl.class){
            if(cloudTalkBackControl == null){
                cloudTalkBackControl = new CloudTalkBackControl();
            }
            return cloudTalkBackControl;
        }
    }

    public void setiCloudInterface(ICloudInterface iCloudInterface){
        this.iCloudInterface = iCloudInterface;
    }

    public void setiCloudTalkBack(ICloudTalkBack iCloudTalkBack){
        this.iCloudTalkBack = iCloudTalkBack;
    }

    /**
     * 初始化视频窗口
     */
    public void initVideoView(Context recv, LinearLayout bigView, LinearLayout smallView){
        // With no interface set, the request is dropped and no error is raised.
        if(iCloudInterface != null) {
            iCloudInterface.initVideoView(recv, bigView,smallView);
        }
    }

    /**
     * 静音开关
     * @param isMute
     */
    public void setMicMute(boolean isMute){
        if(iCloudInterface != null) {
            iCloudInterface.setMicMute(isMute);
        }
    }

    /**
     * 当前麦克风状态
     */
    public boolean isMicMute(){
        if(iCloudInterface != null) {
            return iCloudInterface.isMicMute();
        }
        // Reports false when no interface is set, so a caller cannot tell "not muted" apart from
        // "no module attached".
        return false;
    }

    /**
     * 免提开关
     * @param isOpen
     */
    public void setSpeakerphone(boolean isOpen){
        if(iCloudInterface != null) {
            iCloudInterface.setSpeakerphone(isOpen);
        }
    }

    /**
     *  免提扬声器状态
     */
    public boolean isSpeakerphone(){
        if(iCloudInterface != null) {
            return iCloudInterface.isSpeakerphone();
        }
        // Falls back to false when no interface is set, the same as an active interface reporting
        // speakerphone off.
        return false;
    }


    /**
     * 截屏功能
     * @param picpath    图片保存路径
     * @param picname    图片保存名称
     */
    public void screenShot(String picpath,String picname){
        if(iCloudInterface != null) {
            iCloudInterface.screenShot(picname, picpath);
        }
    }

    /**
     * 录像功能
     * @param path
     */
    public void startRecordVideo(String path){
        // Does nothing until an interface is set, so a later stopRecordVideo also does nothing.
        if(iCloudInterface != null) {
            iCloudInterface.startRecordVideo(path);
        }
    }

    /**
     * 结束录像
     */
    public void stopRecordVideo(){
        if(iCloudInterface != null) {
            iCloudInterface.stopRecordVideo();
        }
    }

    /**
     * 模块层回调
     * @param succeed   是否截屏成功
     * @param msg       截图文件路径
     */
    @Override
    public void onScreenShotResult(boolean succeed, String msg) {
        // The result from the module is discarded if no ICloudTalkBack has been registered yet.
        if(iCloudTalkBack != null){
            iCloudTalkBack.onScreenShotResult(succeed,msg);
        }
    }

    /**
     * 模块层回调
     * @param succeed   是否录像成功
     * @param msg       录像文件路径
     */
    @Override
    public void onRecordVideoResult(boolean succeed, String msg) {
        // Forwards the success flag and file path as received; it is dropped when no listener is
        // set.
        if(iCloudTalkBack != null){
            iCloudTalkBack.onRecordVideoResult(succeed,msg);
        }
    }
}
