package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the houses served by the given devices (ids joined by commas).
 */
public class UserHouseParam extends BaseParam {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
