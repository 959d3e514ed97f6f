/*
 * Holds the community and house ids whose members are wanted, plus the inherited userId and token;
 * both start null.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the member list of a house.
 */
public class HousePersonParam extends BaseParam {
    private String communityId;
    private String houseId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
