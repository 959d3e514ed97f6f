/*
 * Holds a repeat choice's time text and a select flag, which starts false and changes only through
 * setSelect, so a list can mark the chosen one.
 */
package com.smart.community.health.bean;

/**
 * A repeat choice of a voice reminder.
 */
public class VoiceAlarmDetailBean {

    private String time;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
