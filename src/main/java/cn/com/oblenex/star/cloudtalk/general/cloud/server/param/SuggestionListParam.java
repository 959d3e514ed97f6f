/*
 * Mutable holder that selects one page of a community's submissions of one type, plus the
 * inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for a page of complaints or suggestions of one type.
 */
public class SuggestionListParam extends BaseParam {
    private String communityId;
    /**
     * The type is free text; this class does not restrict it.
     */
    private String type;
    /**
     * Page fields are Strings that nothing here parses or range-checks.
     */
    private String pageIndex;
    private String pageSize;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
