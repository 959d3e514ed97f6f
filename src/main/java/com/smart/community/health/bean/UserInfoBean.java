/*
 * Holds the profile nested under object; with no setters, getObject and the nested getters return
 * null until something fills the private fields.
 */
package com.smart.community.health.bean;

/**
 * The signed-in user's health-server profile.
 */
public class UserInfoBean {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String userName;
        private String imgPath;

        public String getUserName() {
            return userName;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
