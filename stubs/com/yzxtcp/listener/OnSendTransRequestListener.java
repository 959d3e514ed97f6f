// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzxtcp.listener;

public interface OnSendTransRequestListener {
    void onSuccess(String target, String data);

    void onError(int code, String msg);
}
