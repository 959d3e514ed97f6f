/*
 * Holds only the binding id to drop, alongside the inherited userId and token; the id stays null
 * until it is set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for unbinding a house.
 */
public class DeleteHouseParam extends BaseParam {
    private String houseUserId;

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }
}
