/*
 * Carries a reply's house list beside the fields inherited from BaseRet; the list stays null until
 * setList assigns it.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * House list reply.
 */
public class UserHouseRet extends BaseRet {
    private List<HouseInfo> list;

    public List<HouseInfo> getList() {
        return list;
    }

    public void setList(List<HouseInfo> list) {
        this.list = list;
    }
}
