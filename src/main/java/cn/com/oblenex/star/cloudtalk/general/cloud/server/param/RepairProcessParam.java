/*
 * Holds the community ID, repair ID, repair note and a role as strings on top of BaseParam's
 * fields. Each accessor reads or writes one field with no checks or defaults.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class RepairProcessParam extends BaseParam{
    //@required community_id 小区ID
    //@required repair_id 维修ID
    //@required repair_info 维修备注
    private String communityId;
    private String repairId;
    private String repairInfo;
    /**
     * The only field here with no required note. It stays null unless setRole is called.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRepairInfo() {
        return repairInfo;
    }

    public void setRepairInfo(String repairInfo) {
        this.repairInfo = repairInfo;
    }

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
