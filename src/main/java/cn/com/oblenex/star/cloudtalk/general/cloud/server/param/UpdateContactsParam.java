/*
 * Mutable holder for changing an existing contact: the same detail fields as AddContactsParam plus
 * peopleId to pick the record, along with the inherited userId and token. Every field starts null
 * and changes only through its setter.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.param;

/**
 * Request fields for changing a frequent contact.
 */
public class UpdateContactsParam extends BaseParam {
    /**
     * peopleId names the contact to change; AddContactsParam has no such field.
     */
    private String peopleId;
    private String name;
    private String sex;
    /**
     * Held as a String, so leading zeros or letters in an identity number are kept intact.
     */
    private String idCard;
    private String phoneNo;
    private String email;
    /**
     * The face path is kept as given, with no check that the file exists.
     */
    private String facePath;
    private String type;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
