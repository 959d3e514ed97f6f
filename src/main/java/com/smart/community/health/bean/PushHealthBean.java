package com.smart.community.health.bean;

/**
 * The JSON a watch push carries in its title.
 */
public class PushHealthBean {

    private String deviceId;
    private int messageType;
    private String wristNoticeId;

    public String getDeviceId() {
        return deviceId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getWristNoticeId() {
        return wristNoticeId;
    }
}
