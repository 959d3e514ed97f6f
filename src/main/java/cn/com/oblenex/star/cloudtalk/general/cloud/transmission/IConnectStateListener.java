/*
 * Callback contract through which audio-video call state changes reach listeners.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.transmission;

public interface IConnectStateListener {

    void callbackAVideoConnectState(final int state);
}
