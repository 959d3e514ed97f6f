/*
 * Carries one house user ID string on top of BaseParam's fields, through a plain getter and setter
 * with no validation.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class HousePersonInfoParam extends BaseParam {

    //@required house_user_id 业主人员ID
    private String houseUserId;

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }

}
