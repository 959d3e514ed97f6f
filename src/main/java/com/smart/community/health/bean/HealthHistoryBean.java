/*
 * Holds one reading's value, time, date and a status code as plain fields; each getter returns
 * what its setter stored, null or 0 before that.
 */
package com.smart.community.health.bean;

/**
 * One blood-pressure reading in the history list.
 */
public class HealthHistoryBean {

    private String value;
    private String time;
    private String date;
    /**
     * Defaults to 0 until setStaus is called; nothing here gives its values a meaning.
     */
    private int staus;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStaus() {
        return staus;
    }

    public void setStaus(int staus) {
        this.staus = staus;
    }
}
