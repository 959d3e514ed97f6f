/*
 * Mutable holder for a device command: a code and value, the target queue names, a broadcast flag
 * and a timestamp, plus the inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

import java.util.List;

/**
 * Request fields for a command sent to devices through the message queue.
 */
public class MqFunctionParam extends BaseParam {
    private String code;
    private String value;
    /**
     * The setter stores the list by reference, so changes the caller makes to it afterwards show
     * up here.
     */
    private List<String> queueName;
    private String brocastFlag;
    /**
     * The timestamp is kept as a String; no format or clock source is enforced here.
     */
    private String timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getQueueName() {
        return queueName;
    }

    public void setQueueName(List<String> queueName) {
        this.queueName = queueName;
    }

    public String getBrocastFlag() {
        return brocastFlag;
    }

    public void setBrocastFlag(String brocastFlag) {
        this.brocastFlag = brocastFlag;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
