// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzxtcp.listener;

public abstract class OnRecvTransUCSListener {
    /** command is the sender's account, content the data it sent. */
    public abstract void onRecvTranslate(String command, String content, String fileType, String originFile);
}
