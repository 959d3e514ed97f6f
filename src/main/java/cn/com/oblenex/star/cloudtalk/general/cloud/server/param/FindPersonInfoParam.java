package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for looking up the user's own person record in a community.
 */
public class FindPersonInfoParam extends BaseParam {
    private String communityId;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
