package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the details of a device.
 */
public class MachineDetailParam extends BaseParam {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
