package com.smart.community.health.bean;

/**
 * A place, parsed from the JSON string an alarm carries.
 */
public class AddressBean {

    private double lat;
    private double lon;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }
}
