package cn.com.oblenex.star.cloudtalk.general.cloud.server;

/**
 * Receives each login state of CloudServerManage (SERVER_LOGIN_SUCCESS and the others) with the
 * server's result code.
 */
public interface ICloudServerStateListener {
    void onLoginState(int state, String code);
}
