/*
 * Mutable holder that selects one page of replies for a repair in a community, plus the inherited
 * userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the reply thread of a repair.
 */
public class RepairInfoParam extends BaseParam {
    private String communityId;
    /**
     * The repair id picks the thread; pageIndex and pageSize below are Strings that this class
     * neither parses nor range-checks.
     */
    private String repairId;
    private String pageIndex;
    private String pageSize;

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

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
