/*
 * Mutable holder for the widest house-binding request: the house and binding ids, the person's
 * identity and contact data, face path, user type, flags and a function code, plus the inherited
 * userId and token. All thirteen fields are Strings that start null and change only through their
 * setters. Which fields must be filled depends on the call that sends the object, not on anything
 * checked here.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for binding a person to a house, or updating that binding.
 */
public class BindHouseParam extends BaseParam {
    /**
     * The flag is kept as a String; this class gives its values no meaning.
     */
    private String userFlag;
    private String houseId;
    /**
     * Stored separately from houseId; nothing here keeps the two consistent.
     */
    private String houseUserId;
    private String userName;
    private String sex;
    private String cardId;
    private String phoneNo;
    private String email;
    private String userTypeId;
    private String bindFlag;
    private String facePath;
    /**
     * The person id is held alongside userName and cardId, and no check ties the id to those
     * details.
     */
    private String personId;
    /**
     * The function code is free text passed through untouched.
     */
    private String functionCode;

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }
}
