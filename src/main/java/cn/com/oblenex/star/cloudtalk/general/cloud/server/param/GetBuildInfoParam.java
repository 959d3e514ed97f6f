/*
 * Holds one community ID string. The field is public, so it can be set directly as well as through
 * its setter.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class GetBuildInfoParam extends BaseParam {
    public String communitieId;

    public String getCommunitieId() {
        return communitieId;
    }

    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }
}
