package com.smart.community.cloudtalk;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.HouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's houses, as last listed by the server, for finding the room that a door station
 * monitors or unlocks for.
 */
public class HouseManage {
    private static final HouseManage INSTANCE = new HouseManage();
    private final List<HouseInfo> houses = new ArrayList<>();

    public static HouseManage getInstance() {
        return INSTANCE;
    }

    public synchronized void updateHouseList(List<HouseInfo> list) {
        houses.clear();
        if (list != null) {
            houses.addAll(list);
        }
    }

    /** A community-level station: the user's first house there, as "building-unit-room". */
    public synchronized String querryHouseByCommunityName(String communityName) {
        for (HouseInfo house : houses) {
            if (communityName.equals(house.getCommunityName())) {
                return house.getBuildingName() + "-" + house.getUnitName() + "-" + house.getHouseName();
            }
        }
        return "";
    }

    /** A unit's outdoor station: the user's room in that building and unit ("1栋" or, as a talk-back address has it, "1"). */
    public synchronized String querryHouseByCommunityName2(String communityName, String buildingName, String unitName) {
        for (HouseInfo house : houses) {
            if (communityName.equals(house.getCommunityName()) && buildingName.replace("栋", "").equals(house.getBuildingName().replace("栋", ""))
                    && unitName.replace("单元", "").equals(house.getUnitName().replace("单元", ""))) {
                return house.getHouseName();
            }
        }
        return "";
    }
}
