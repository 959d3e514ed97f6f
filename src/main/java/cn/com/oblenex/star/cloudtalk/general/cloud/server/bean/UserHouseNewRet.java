package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * House list reply of the newer call.
 */
public class UserHouseNewRet extends BaseRet {
    private List<HouseInfo> object;

    public List<HouseInfo> getObject() {
        return object;
    }

    public void setObject(List<HouseInfo> object) {
        this.object = object;
    }
}
