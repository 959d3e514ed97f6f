// Stand-in for the UCS voice and video SDK (no registry serves it): plain code that lets the app run; no media.
package com.yzxtcp.tools.tcp.packet.common;

public abstract class UCSTransStock {
    /** The text to send. */
    public abstract String onTranslate();
}
