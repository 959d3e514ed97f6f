/*
 * Mutable holder for a complaint or suggestion: where it comes from (community and house), who
 * sends it, its type and its text, plus the inherited userId and token.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for a new complaint or suggestion.
 */
public class AddSuggestionParam extends BaseParam {
    private String communityId;
    private String houseId;
    private String name;
    private String phoneNumber;
    /**
     * The type is free text here; the class does not restrict it to any set of values.
     */
    private String type;
    /**
     * The body text is stored unchanged, with no length limit.
     */
    private String info;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
