package com.smart.community.health.bean;

/**
 * One line of the hub's health summary.
 */
public class HealthBean {

    private String name;
    private String time;
    private String content;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
