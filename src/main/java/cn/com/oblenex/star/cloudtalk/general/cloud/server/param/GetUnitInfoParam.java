/*
 * Holds a community ID and a build ID as public strings, reachable directly or through their
 * accessors, with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class GetUnitInfoParam extends BaseParam {

    /**
     * Both fields stay null until assigned.
     */
    public String communitieId;
    public String buildId;

    public String getCommunitieId() {
        return communitieId;
    }

    public void setCommunitieId(String communitieId) {
        this.communitieId = communitieId;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }
}
