/*
 * Mutable holder that names one member to remove by community, person, house and binding ids, plus
 * the inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for removing a member from a house.
 */
public class DeteleHousePersonParam extends BaseParam {
    private String communityId;
    private String personId;
    private String houseId;
    /**
     * Both houseId and houseUserId are carried; this class stores them independently and does not
     * check that they agree.
     */
    private String houseUserId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
