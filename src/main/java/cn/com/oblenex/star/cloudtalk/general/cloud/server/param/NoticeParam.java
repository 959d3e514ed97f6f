/*
 * Mutable holder that selects one page of a community's notices, with a deletion filter and the
 * inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for a page of community notices.
 */
public class NoticeParam extends BaseParam {
    private String isDeleted;
    private String communityId;
    /**
     * Page size and index are Strings, and this class neither parses them nor checks their range.
     */
    private String pageSize;
    private String pageIndex;

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
