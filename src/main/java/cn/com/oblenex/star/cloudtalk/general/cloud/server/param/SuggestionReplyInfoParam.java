/*
 * Mutable holder that selects one page of replies to one submission in a community, plus the
 * inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the reply thread of a complaint or suggestion.
 */
public class SuggestionReplyInfoParam extends BaseParam {
    private String communityId;
    /**
     * The suggestion id picks the thread; pageIndex and pageSize below are Strings that this class
     * neither parses nor range-checks.
     */
    private String suggestionId;
    private String pageIndex;
    private String pageSize;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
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
