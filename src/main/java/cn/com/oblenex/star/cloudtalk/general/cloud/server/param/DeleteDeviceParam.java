/*
 * Carries one device user ID string on top of BaseParam's fields, through a plain getter and
 * setter with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class DeleteDeviceParam extends BaseParam {

    //@required device_user_id 设备的用户ID
    private String deviceUserId;

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }
}
