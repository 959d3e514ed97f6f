package com.smart.community.health.bean;

/**
 * One alarm or notice of a watch.
 */
public class WristNotice {

    /** JSON of an AddressBean. */
    public String location;
    public String noticeText;
    public String createTime;
}
