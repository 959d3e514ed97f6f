/*
 * Holds the community ID, suggestion ID, reply text and role as strings on top of BaseParam's
 * fields. Each accessor reads or writes one field with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class SuggestionReplyParam extends BaseParam{
    //@required community_id 回复小区ID
    //@required suggestion_id 建议ID
    //@required info 建议
    //@required role admin用户，tradesman维修工
    private String communityId;
    private String suggestionId;
    private String info;
    /**
     * A free string. Nothing in this class limits it to the two roles named above.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
