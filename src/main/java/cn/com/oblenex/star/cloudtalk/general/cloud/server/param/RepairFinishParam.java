/*
 * Holds the community ID and repair ID as strings on top of BaseParam's fields. Each accessor
 * reads or writes one field with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class RepairFinishParam  extends BaseParam{
    //@required community_id 维修所属小区ID
    //@required repair_id 维修ID
    private String communityId;
    private String repairId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
