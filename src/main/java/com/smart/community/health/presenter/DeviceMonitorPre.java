/*
 * Pushes changed watch settings for a live-view screen and reports through
 * DeviceSettingListener.onNetResult. updateSetting sends the map through
 * NetCall.updateWatchSettingInfo with the inherited token plus the caller's token. It delivers the
 * ResultCodeBean, or null after an IOException, while a view is attached and a listener is set.
 */
package com.smart.community.health.presenter;

import com.smart.community.health.bean.netresult.ResultCodeBean;
import com.smart.community.health.network.NetCall;

import java.io.IOException;
import java.util.Map;

/**
 * 功能描述 手表实时查看
 */

public class DeviceMonitorPre extends BasePresenter{


    /**
     * params is forwarded as is; nothing here checks its keys or values.
     */
    public void updateSetting(String memberId,String areaId, String token, Map<String, String> params){
        NetCall.getInstance().updateWatchSettingInfo(this.token, memberId, areaId, token, params, new NetCall.Callback<ResultCodeBean>() {
            @Override
            public void onResponse(ResultCodeBean resultCodeBean) {
                if(isAttachedView() && mListener != null){
                    ((DeviceSettingListener)mListener).onNetResult(resultCodeBean);
                }
            }

            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                super.onFailure(request, e);
                if(isAttachedView() && mListener != null){
                    ((DeviceSettingListener)mListener).onNetResult(null);
                }
            }
        });
    }
    /**
     * mListener must implement this interface, because both callbacks cast to it.
     */
    public interface DeviceSettingListener extends IPresenter.OnNetResultListener{
        void onNetResult(ResultCodeBean resultCodeBean);
    }
}
