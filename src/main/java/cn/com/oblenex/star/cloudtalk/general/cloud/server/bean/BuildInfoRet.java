package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Reply listing the buildings (id and name) to choose from when binding a house.
 */
public class BuildInfoRet extends BaseRet {
    private List<HouseModel> list;

    public List<HouseModel> getList() {
        return list;
    }

    public void setList(List<HouseModel> list) {
        this.list = list;
    }
}
