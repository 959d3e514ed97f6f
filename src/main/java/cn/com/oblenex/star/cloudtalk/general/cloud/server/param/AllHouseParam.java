package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for the community list of a group.
 */
public class AllHouseParam extends BaseParam {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
