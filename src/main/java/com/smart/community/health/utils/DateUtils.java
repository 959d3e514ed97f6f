package com.smart.community.health.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the health screens: days and weeks (Monday to Sunday) in local time, months 1-based
 * unless a parameter says otherwise.
 */
public class DateUtils {

    private static final DateUtils instance = new DateUtils();

    public static DateUtils getInstance() {
        return instance;
    }

    private static Calendar at(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    /** e.g. "12月17日" from (0, 0, 12, 17, "", "月", "日"); the year and hour show when above 0. */
    public String formatDate(int year, int hour, int month, int day, String yearLabel, String monthLabel, String dayLabel) {
        return (year > 0 ? year + yearLabel : "") + month + monthLabel + day + dayLabel + (hour > 0 ? " " + hour + ":00" : "");
    }

    /** A span of two {year, month, day}: "12月14日-12月20日". */
    public String formatDate(int[] start, int[] end, String monthLabel, String dayLabel) {
        return start[1] + monthLabel + start[2] + dayLabel + "-" + end[1] + monthLabel + end[2] + dayLabel;
    }

    /** month0 counts from 0, as in Calendar. */
    public String formatDate(int year, int month0, int day, int hour, int minute, int second, String pattern) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, day, hour, minute, second);
        return formateDate(pattern, c.getTimeInMillis());
    }

    public String formatDate(long ms, String pattern) {
        return formateDate(pattern, ms);
    }

    public String formateDate(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(ms);
    }

    /** "2026-12-17" (month and day may lack their zero) to ms; -1 if it does not parse. */
    public long formate(String date) {
        return unformateDate(date, "yyyy-M-d");
    }

    public long unformateDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public long fitchDayStart(long ms) {
        Calendar c = at(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public long fitchDayEnd(long ms) {
        Calendar c = at(fitchDayStart(ms));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1000;
    }

    public int getMonth(long ms) {
        return at(ms).get(Calendar.MONTH) + 1;
    }

    public int getDay(long ms) {
        return at(ms).get(Calendar.DAY_OF_MONTH);
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public int getLastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** {year, month, day} of the Monday of the week of ms. */
    public int[] getFirstDayOfWeek(long ms) {
        Calendar c = at(ms);
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return ymd(c);
    }

    /** {year, month, day} of the Sunday of the week of ms. */
    public int[] getLastDayOfWeek(long ms) {
        Calendar c = at(ms);
        int toSunday = (8 - c.get(Calendar.DAY_OF_WEEK)) % 7;
        c.add(Calendar.DAY_OF_MONTH, toSunday);
        return ymd(c);
    }

    /** The first and last day of the week of ms (the caller has stepped back a week). */
    public int[] getLastWeek(long ms) {
        return week(ms);
    }

    /** The first and last day of the week of ms (the caller has stepped on a week). */
    public int[] getNextWeek(long ms) {
        return week(ms);
    }

    private int[] week(long ms) {
        int[] first = getFirstDayOfWeek(ms);
        int[] last = getLastDayOfWeek(ms);
        return new int[]{first[0], first[1], first[2], last[0], last[1], last[2]};
    }

    private static int[] ymd(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
