package com.smart.community.cloudtalk.bean;

/**
 * A row of the country list: its name, a sort key, and its dialling code.
 */
public class Country {
    private final String country;
    private final String sortKey;
    private final String areaCode;

    public Country(String country, String sortKey, String areaCode) {
        this.country = country;
        this.sortKey = sortKey;
        this.areaCode = areaCode;
    }

    public String getCountry() {
        return country;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
