/*
 * Holds one device id to bind beside the inherited userId and token; the id is not checked here.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for binding a device.
 */
public class MachineAddParam extends BaseParam {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
