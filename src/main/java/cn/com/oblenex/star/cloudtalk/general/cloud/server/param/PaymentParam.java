/*
 * Mutable holder that selects one page of a community's fee notices filtered by state, plus the
 * inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for a page of property-fee notices.
 */
public class PaymentParam extends BaseParam {
    private String communityId;
    /**
     * The state is a free-text filter; this class gives its values no meaning.
     */
    private String state;
    /**
     * pageIndex and pageSize stay Strings, and nothing here parses them or checks their range.
     */
    private String pageIndex;
    private String pageSize;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
