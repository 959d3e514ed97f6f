/*
 * Same shape as AddFamilyResult: a numeric result code and a message, filled only by reflective
 * parsing because there are no setters.
 */
package com.smart.community.health.bean.netresult;

public class ResultCodeBean {

    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
