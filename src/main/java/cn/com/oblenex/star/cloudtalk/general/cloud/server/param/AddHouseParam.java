/*
 * Mutable request holder for binding a house: the house id, binding flag, user type and the
 * occupant's identity, beside the inherited userId and token. Fields start null and change only
 * through their setters, and no field is checked here.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for binding a house with the older bindHouse call.
 */
public class AddHouseParam extends BaseParam {
    private String houseId;
    /**
     * The flag is held as a String, not a boolean, so whatever text the caller sets is kept
     * unchanged.
     */
    private String bindFlag;
    /**
     * The type id is kept as text; this class maps no meaning to its values.
     */
    private String userTypeId;
    private String userName;
    private String cardId;
    private String phoneNo;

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
}
