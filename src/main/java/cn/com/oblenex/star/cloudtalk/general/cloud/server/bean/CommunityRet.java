package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

/**
 * Reply listing the communities to choose from when binding a house.
 */
public class CommunityRet extends BaseRet {
    private List<CommunityModel> list;

    public List<CommunityModel> getList() {
        return list;
    }

    public void setList(List<CommunityModel> list) {
        this.list = list;
    }
}
