/*
 * Wraps one contact record in a reply that also carries the result code inherited from BaseRet.
 * The record sits in the nested ObjectBean, reached through getObject, which returns null until
 * setObject runs, for example when a parsed reply held no object. Only ObjectBean implements
 * Serializable; the outer reply does not, so the record can be serialized apart from its result
 * code.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.io.Serializable;

/**
 * One frequent contact or house member.
 */
public class ContactsInfoBean extends BaseRet {
    /**
     * Stored by reference: the setter keeps the given ObjectBean itself, so a change made through
     * either handle shows in both.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Every field is a String, so default Java serialization covers the whole record without any
     * custom read or write methods.
     */
    public static class ObjectBean implements Serializable {
        private String houseUserId;
        private String peopleId;
        /**
         * peopleId, personId, appUserId and houseUserId are four separate ids; no field is derived
         * from another, and each setter stores its value unchanged.
         */
        private String personId;
        private String appUserId;
        private String name;
        private String sex;
        private String idCard;
        private String phoneNo;
        /**
         * Kept apart from phoneNo; ContactsListBean.ObjectBean has phoneNo but no telephone, so a
         * value stored here has no matching field there.
         */
        private String telephone;
        private String email;
        private String facePath;
        private String type;

        public String getHouseUserId() {
            return houseUserId;
        }

        public void setHouseUserId(String houseUserId) {
            this.houseUserId = houseUserId;
        }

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

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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
}
