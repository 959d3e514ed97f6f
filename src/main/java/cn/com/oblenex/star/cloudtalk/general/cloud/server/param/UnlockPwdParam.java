/*
 * Holds the device ID, unlock type, limit count, start date and house ID, all as strings, on top
 * of BaseParam's fields. Each accessor reads or writes one field as given.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class UnlockPwdParam extends BaseParam {
    private String deviceId;
    private String unlockType;
    /**
     * The count and the start date are stored as text. This class does no parsing or range check,
     * so a value such as "abc" is kept unchanged.
     */
    private String limitCount;
    private String startDate;
    private String houseId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
