package com.smart.community.health.bean;

import android.content.Context;

import com.smart.community.cloudtalk.R;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A voice reminder on a watch: once at a date and time, or weekly on the days of {@link #getWeek()}.
 */
public class WristAlertBean implements Serializable {

    private static final String TIME_PATTERN = "yyyyMMddHHmmss";
    private static final int[] DAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};

    private int seqId;
    private String name;
    /** 0 repeats weekly, 1 rings once. */
    private int alertType;
    /** "6" is a recorded sound. */
    private String alertId;
    /** yyyyMMddHHmmss */
    private String alertTime;
    /** Seven characters, Sunday first, "1" for each day it rings. */
    private String week;
    /** 1 repeats, 2 once. */
    private int cycle;
    private String deviceId;
    private String userId;
    private String token;
    private File amrFile;
    private Date date;

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public String getWeek() {
        return week;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public File getAmrFile() {
        return amrFile;
    }

    public void setAmrFile(File amrFile) {
        this.amrFile = amrFile;
    }

    public Date getDate() {
        return date;
    }

    /** Reads the date from the alert time. */
    public void initTime() {
        try {
            date = new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(alertTime);
        } catch (ParseException | NullPointerException e) {
            date = new Date();
        }
    }

    /** Sets the type, and the week days and date where given. */
    public void setTime(int type, String week, Date date) {
        alertType = type;
        if (week != null) {
            this.week = week;
        }
        if (date != null) {
            this.date = date;
            alertTime = new SimpleDateFormat(TIME_PATTERN, Locale.US).format(date);
        }
    }

    /** The days a weekly reminder rings, e.g. "Mon Fri"; empty for a one-off. */
    public String getRepeatString(Context context) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; alertType == 0 && week != null && i < week.length() && i < DAYS.length; i++) {
            if (week.charAt(i) == '1') {
                sb.append(sb.length() > 0 ? " " : "").append(context.getString(DAYS[i]));
            }
        }
        return sb.toString();
    }
}
