/*
 * Holds the station list next to BaseRet's result code; getDeviceList returns the stored list
 * itself, or null if it was never set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Device list reply.
 */
public class MachineListRet extends BaseRet {
    private List<MachineInfo> deviceList;

    public List<MachineInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<MachineInfo> deviceList) {
        this.deviceList = deviceList;
    }
}
