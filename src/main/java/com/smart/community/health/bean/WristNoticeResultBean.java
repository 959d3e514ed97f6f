/*
 * Carries a server reply's result code and one WristNotice under object; neither has a setter, so
 * both are null until filled from outside.
 */
package com.smart.community.health.bean;

public class WristNoticeResultBean {

    private String resultCode;
    private WristNotice object;

    public String getResultCode() {
        return resultCode;
    }

    public WristNotice getObject() {
        return object;
    }
}
