/*
 * Mutable holder that narrows a house query to one community, building and unit, plus the
 * inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the house list of a unit.
 */
public class GetHouseInfoParam extends BaseParam {
    /**
     * The property name communitieId comes from this field's getter and setter, spelled as they
     * are.
     */
    private String communitieId;
    private String buildId;
    private String unitId;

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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
