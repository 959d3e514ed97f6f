package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;

/**
 * Result of a cloud-server request: ok is true only for "10000"; ret is null when no reply was parsed.
 */
public interface ICloudServerRequestCallBack {
    void onResult(boolean ok, BaseRet ret);
}
