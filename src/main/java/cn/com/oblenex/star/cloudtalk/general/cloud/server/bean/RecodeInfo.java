/*
 * Holds one record as six strings with plain getters and setters. It implements Serializable and
 * has only String fields, so the whole object can be serialized as it stands.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.io.Serializable;

/**
 * One call, unlock or alarm record.
 */
public class RecodeInfo implements Serializable {
    private String destType;
    private String destAddr;
    private String unlockTypeId;
    /**
     * unlockDt is a String, so the bean neither parses nor checks it as a date.
     */
    private String unlockDt;
    private String channel;
    /**
     * Its accessors keep the underscored name, getUnlock_log_id and setUnlock_log_id, unlike the
     * camel-case fields above.
     */
    private String unlock_log_id;

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getUnlockTypeId() {
        return unlockTypeId;
    }

    public void setUnlockTypeId(String unlockTypeId) {
        this.unlockTypeId = unlockTypeId;
    }

    public String getUnlockDt() {
        return unlockDt;
    }

    public void setUnlockDt(String unlockDt) {
        this.unlockDt = unlockDt;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUnlock_log_id() {
        return unlock_log_id;
    }

    public void setUnlock_log_id(String unlock_log_id) {
        this.unlock_log_id = unlock_log_id;
    }
}
