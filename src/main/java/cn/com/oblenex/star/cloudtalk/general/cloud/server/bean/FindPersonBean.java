/*
 * Carries one person record under the result code inherited from BaseRet, reached through
 * getObject and null until set. The nested ObjectBean is smaller than the contact records: it has
 * personId but no peopleId, appUserId or houseUserId, and it keeps telephone rather than phoneNo.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.io.Serializable;

/**
 * The user's own person record in a community.
 */
public class FindPersonBean extends BaseRet {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Serializable with only String fields, so the record can be written out on its own; the outer
     * reply is not Serializable.
     */
    public static class ObjectBean implements Serializable {
        private String personId;
        private String name;
        private String idCard;
        private String telephone;
        private String email;
        private String sex;
        /**
         * type is a free String, and nothing here restricts its values.
         */
        private String type;

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
