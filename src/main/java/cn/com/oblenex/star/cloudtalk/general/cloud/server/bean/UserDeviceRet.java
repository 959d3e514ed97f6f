/*
 * Holds one device description under BaseRet's result code in the nested UserDevice, reached
 * through getUserDevice and null until set. UserDevice is six name strings with plain accessors
 * and, unlike MachineInfo, no id fields.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * Reply describing the device behind a call-service user id.
 */
public class UserDeviceRet extends BaseRet {
    private UserDevice userDevice;

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    /**
     * Static nested and not Serializable. It shares the community, building, unit, device and type
     * name fields with MachineInfo but adds productName.
     */
    public static class UserDevice {
        private String communityName;
        private String deviceTypeName;
        private String buildingName;
        private String unitName;
        private String deviceName;
        /**
         * productName has no counterpart in MachineInfo, so a MachineInfo cannot supply it.
         */
        private String productName;

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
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

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
