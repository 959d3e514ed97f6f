/*
 * Holds one house binding as seventeen String fields with plain getters and setters and no checks.
 * It neither extends BaseRet nor implements Serializable, so it carries no result code of its own
 * and cannot go through Java serialization. It pairs ids with names for each level of the address:
 * communityId with communityName, buildingId with buildingName, unitId with unitName, and houseId
 * with houseName. The id and name for a level are set separately, so nothing keeps them in step.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

/**
 * One house the user is bound to.
 */
public class HouseInfo {
    private String houseId;
    /**
     * A separate id from houseId; no setter derives one from the other.
     */
    private String houseUserId;
    private String communityId;
    private String communityName;
    private String buildingName;
    private String unitName;
    private String houseName;
    /**
     * These person fields sit beside the address fields in the same flat object, so one HouseInfo
     * holds both the place and the person, each field null until set.
     */
    private String userName;
    private String cardId;
    private String phoneNo;
    private String email;
    private String sex;
    private String userTypeId;
    /**
     * state and userTypeId are kept as Strings, so any comparison against them has to use string
     * equality, not numbers.
     */
    private String state;
    private String facePath;
    /**
     * buildingId and unitId are declared after the other fields but pair with buildingName and
     * unitName; declaration order has no effect on the accessors.
     */
    private String buildingId;
    private String unitId;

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

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
