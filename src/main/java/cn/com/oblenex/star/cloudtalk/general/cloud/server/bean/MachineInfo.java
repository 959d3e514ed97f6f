/*
 * Describes one station as seven strings and an int, read and written through plain getters and
 * setters. selectState is an int rather than a String, and it reads 0 on any MachineInfo whose
 * setter has not run.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * A door or wall station the user can reach.
 */
public class MachineInfo {
    /**
     * deviceId and userId are two distinct ids for the same station; neither setter fills in the
     * other.
     */
    private String deviceId;
    /** The station's cloud user id: its talk-back address and its MQ queue. */
    private String userId;
    private String deviceName;
    private String deviceTypeName;
    private String communityName;
    private String buildingName;
    private String unitName;
    /**
     * No range is checked, so any int can be stored; a freshly built object reports 0 until
     * setSelectState runs.
     */
    private int selectState;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
