/*
 * Holds one summary line's name, time and content, all fixed by the constructor; with no setters,
 * an instance never changes after it is made.
 */
package com.smart.community.health.bean;

/**
 * One line of the hub's health summary.
 */
public class HealthBean {

    private String name;
    private String time;
    private String content;

    public HealthBean(String name, String time, String content) {
        this.name = name;
        this.time = time;
        this.content = content;
    }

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
