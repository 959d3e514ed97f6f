/*
 * Holds the house ID, bind flag and user type ID as strings, on top of the fields inherited from
 * BaseParam. Each accessor reads or writes one field with no checks.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

public class AddQrHouseParam extends BaseParam {
    private String houseId;
    //@required bind_flag 1新增类型0前台添加类型
   // @required user_type_id 房主用户的ID
    private String bindFlag;
    private String userTypeId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }
}
