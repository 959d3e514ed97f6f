/*
 * A plain holder with no logic: each of the four fields is read and written only through its
 * getter and setter, and any field that is never set stays null.
 */
package com.smart.community.cloudtalk.bean;

/**
 * The signed-in user as stored in the user_info table.
 */
public class UserInfo {
    private String phoneNo;
    private String token;
    private String loginToken;
    private String userId;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
