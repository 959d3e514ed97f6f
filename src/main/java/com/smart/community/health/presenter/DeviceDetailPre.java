/*
 * Issues network requests about one watch through the NetCall singleton: fetching its settings,
 * rebooting, resetting, updating settings and binding it to a house. Results go to the view
 * through OnDeviceListener. Each request passes the presenter's inherited token field first and
 * the caller's own token argument as a separate value. The callbacks that forward results do so
 * only while a view is attached and a listener is set. After an IOException they run the base
 * callback's failure handling and then report null. mListener must implement OnDeviceListener,
 * because it is cast to that type.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.bean.netresult.WatchSettingInfo;
import com.smart.community.health.network.NetCall;

import java.io.IOException;
import java.util.Map;

public class DeviceDetailPre extends BasePresenter {

    /**
     * Callbacks the view implements; each receives the parsed response on success or null when the
     * request failed with an IOException.
     */
    public interface OnDeviceListener extends IPresenter.OnNetResultListener {
        void onReset(ResultCodeBean bean);
        void onReStart(ResultCodeBean bean);
        void onGetSetting(WatchSettingInfo info);
        void onBind(ResultCodeBean info);
    }

    /**
     * Fetches the watch settings; onGetSetting receives the parsed WatchSettingInfo, or null after
     * a failure.
     */
    public void getDeviceSetting(String memberId, String areaId, String token){
        NetCall.getInstance().getWatchSettingInfo(this.token, memberId, areaId, token, new NetCall.Callback<WatchSettingInfo>() {
            @Override
            public void onResponse(WatchSettingInfo info) {
                // The attach check keeps a response from reaching a view that detached between
                // request and response.
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onGetSetting(info);
                }
            }
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                // The base failure handling runs first, then null tells the listener the request
                // failed.
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onGetSetting(null);
                }

            }
        });
    }

    /**
     * Asks for the watch to reboot; onReStart receives the ResultCodeBean, or null after an
     * IOException.
     */
    public void reStart(String memberId, String areaId, String token){
        NetCall.getInstance().watchReboot(this.token, memberId, areaId, token, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onReStart(bean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onReStart(null);
                }
            }
        });
    }

    /**
     * Asks for the watch to reset; onReset receives the ResultCodeBean, or null after an
     * IOException.
     */
    public void reSet(String memberId, String areaId, String token){
        NetCall.getInstance().watchReset(this.token, memberId, areaId, token, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean bean) {
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onReset(bean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onReset(null);
                }
            }
        });
    }

    /**
     * Sends the key/value map as the new watch settings; neither callback calls a listener method,
     * so the view gets no notice of the outcome.
     */
    public void updateDevSetting(String memberId, String areaId, String token, Map<String, String> map){
        NetCall.getInstance().updateWatchSettingInfo(this.token, memberId, areaId, token, map, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean response) {

            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
            }
        });
    }
    /**
     * Binds the device with the given imei, version and display name to a house; onBind receives
     * the ResultCodeBean, or null after an IOException.
     */
    public void deviceBindHouse(String memberId, String areaId, String token, String imei, String version, String deviceName){
        NetCall.getInstance().deviceBindHouse(this.token, memberId, areaId, token, imei, version, deviceName, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean resultCodeBean) {
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onBind(resultCodeBean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((OnDeviceListener)mListener).onBind(null);
                }
            }
        });
    }

}
