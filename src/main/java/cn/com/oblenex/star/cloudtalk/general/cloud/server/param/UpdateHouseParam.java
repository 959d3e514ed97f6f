/*
 * Mutable holder for the house data to change: house and binding ids, name, card id, phone, user
 * type and bind flag, plus the inherited userId and token. It has the same fields as AddHouseParam
 * plus houseUserId.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for changing the user's data for a house.
 */
public class UpdateHouseParam extends BaseParam {
    private String houseId;
    /**
     * houseUserId is stored apart from houseId; this class does not check that the two refer to
     * the same binding.
     */
    private String houseUserId;
    private String userName;
    private String cardId;
    private String phoneNo;
    private String userTypeId;
    /**
     * bindFlag is a String, so any text that is set is kept unchanged.
     */
    private String bindFlag;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(String houseUserId) {
        this.houseUserId = houseUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }
}
