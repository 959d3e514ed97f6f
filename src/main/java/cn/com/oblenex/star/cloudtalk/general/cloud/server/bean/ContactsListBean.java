/*
 * Holds a list of contact records under the result code inherited from BaseRet. getObject hands
 * back the very list given to setObject, with no copy, so a caller that changes it changes the
 * bean's list; it is null until set. Each element is the nested ObjectBean, which implements
 * Serializable, while the reply around it does not.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Frequent-contact or house-member list.
 */
public class ContactsListBean extends BaseRet {
    /**
     * A null list and an empty one both pass through unchanged, so callers must test for null
     * before iterating.
     */
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * Shares its simple name with ContactsInfoBean.ObjectBean but is a different class: it adds
     * state and lacks telephone, so one cannot be assigned to the other without copying fields.
     */
    public static class ObjectBean implements Serializable {
        private String peopleId;
        private String personId;
        private String appUserId;
        private String houseUserId;
        private String name;
        private String sex;
        private String idCard;
        private String phoneNo;
        private String email;
        private String facePath;
        private String type;
        /**
         * Present only in this list form; the single-contact record has no state field, so code
         * that reads state needs this class.
         */
        private String state;

        public String getPeopleId() {
            return peopleId;
        }

        public void setPeopleId(String peopleId) {
            this.peopleId = peopleId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(String appUserId) {
            this.appUserId = appUserId;
        }

        public String getHouseUserId() {
            return houseUserId;
        }

        public void setHouseUserId(String houseUserId) {
            this.houseUserId = houseUserId;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
