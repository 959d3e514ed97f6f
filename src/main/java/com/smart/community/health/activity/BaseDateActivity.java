/*
 * Adds day and week navigation on top of BaseActivity. selectedDay and selectedWeek are separate
 * time cursors: the previous and next methods move them, and the date picker sets selectedDay
 * directly. Each move updates tv_date and then calls the subclass's refreshData. There the
 * subclass can call getDayParams, which turns the cursor chosen by dateWeek into start and end
 * time strings for a query.
 */
package com.smart.community.health.activity;

import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.presenter.IPresenter;
import com.smart.community.health.utils.DateUtils;
import com.smart.community.health.widget.HealthWheelDialog;
import com.smart.community.health.widget.IDialogListener;

import java.util.Calendar;

/**
 * 可对应日历选择的界面
 */
public abstract class BaseDateActivity<T extends IPresenter> extends BaseActivity<T> {

    /**
     * 显示单天
     */
    public final int DAY = 0;
    /**
     * 显示一周
     */
    public final int WEEK = 1;
    /**
     * 显示图表方式
     */
    protected int dateWeek = 0;

    /**
     * 当前选择的日期
     */
    protected long selectedDay = System.currentTimeMillis();
    /**
     * 当前选择的周
     */
    protected long selectedWeek = System.currentTimeMillis();
    /**
     * 时间控件
     */
    protected TextView tv_date;
    /**
     * 日历选择器
     */
    protected HealthWheelDialog dialog;
    /**
     * 查询起始时间
     */
    protected String dayStartStr;
    /**
     * 查询结束时间
     */
    protected String dayEndStr;

    /**
     * 显示上一天数据
     */
    protected void showLastDay() {
        // Steps by one calendar day; the label shows only month and day.
        selectedDay = addDays(selectedDay, -1);
        DateUtils dateUtils = DateUtils.getInstance();
        int month = dateUtils.getMonth(selectedDay);
        int day = dateUtils.getDay(selectedDay);
        String timeStr = DateUtils.getInstance().formatDate(
                0, 0, month, day, "",
                fitString(R.string.month), fitString(R.string.day)
        );
        tv_date.setText(timeStr);
        // refreshData runs after selectedDay has moved, so a getDayParams call inside it already
        // covers the new day.
        refreshData();
    }

    /**
     * 刷新数据
     */
    protected abstract void refreshData();

    /**
     * 显示下一天数据
     */
    protected void showNextDay() {
        // Mirrors showLastDay in the other direction; the subclass must bind tv_date before any
        // navigation method runs.
        selectedDay = addDays(selectedDay, 1);
        DateUtils dateUtils = DateUtils.getInstance();
        int month = dateUtils.getMonth(selectedDay);
        int day = dateUtils.getDay(selectedDay);
        String timeStr = DateUtils.getInstance().formatDate(
                0, 0, month, day, "",
                fitString(R.string.month), fitString(R.string.day)
        );
        tv_date.setText(timeStr);
        refreshData();
    }

    /**
     * 显示上一周数据
     */
    protected void showLastWeek() {
        // selectedWeek first moves back seven calendar days; getLastWeek's result holds the range
        // start in its first three ints and the end in the next three, split here for the label.
        selectedWeek = addDays(selectedWeek, -7);
        int[] time = DateUtils.getInstance().getLastWeek(selectedWeek);
        int[] startTime = new int[3];
        int[] endTime = new int[3];
        System.arraycopy(time, 0, startTime, 0, 3);
        System.arraycopy(time, 3, endTime, 0, 3);
        String timeStr = DateUtils.getInstance().formatDate(
                startTime, endTime,
                fitString(R.string.month), fitString(R.string.day)
        );
        tv_date.setText(timeStr);
        refreshData();
    }

    /**
     * 显示下一周数据
     */
    protected void showNextWeek() {
        // Mirrors showLastWeek seven days forward; getNextWeek must return at least six values, or
        // arraycopy throws IndexOutOfBoundsException.
        selectedWeek = addDays(selectedWeek, 7);
        int[] time = DateUtils.getInstance().getNextWeek(selectedWeek);
        int[] startTime = new int[3];
        int[] endTime = new int[3];
        System.arraycopy(time, 0, startTime, 0, 3);
        System.arraycopy(time, 3, endTime, 0, 3);
        String timeStr = DateUtils.getInstance().formatDate(
                startTime, endTime,
                fitString(R.string.month), fitString(R.string.day)
        );
        tv_date.setText(timeStr);
        refreshData();
    }


    /** Steps by calendar days, so a daylight-saving change does not shift the date. */
    private static long addDays(long ms, int days) {
        // Uses the default time zone, and Calendar.add rolls across month and year ends: adding 1
        // to the 31st of a 31-day month gives day 1 of the next month.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /**
     * 显示选择时间
     */
    protected void showDatePicker() {
        // Built on the first call only, so layout parameters and the listener are set once and the
        // same dialog is reused.
        if (dialog == null) {
            dialog = new HealthWheelDialog(this);
            dialog.setLayoutParams(660, 570, 0, 875);
            dialog.setType(1);
            dialog.setValueSelectedListener(new IDialogListener() {
                @Override
                public void onValues(String... value) {
                    // Expects year, month and day in value[0..2]. The joined string is parsed into
                    // selectedDay, and the label pads month and day to two digits, so "3" and "7"
                    // show as "03-07". A pick does not change selectedWeek.
                    String timeStr = value[0] + "-" + value[1] + "-" + value[2];
                    selectedDay = DateUtils.getInstance().formate(timeStr);
                    tv_date.setText((value[1].length() < 2 ? "0" + value[1] : value[1])
                            + "-" + (value[2].length() < 2 ? "0" + value[2] : value[2]));
                    refreshData();
                }

                @Override
                public void onClickCancel() {

                }
            });
        }
        dialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaches the wheel dialog before the base onDestroy detaches the presenter.
        if (dialog != null) {
            dialog.dettachView();
        }
        super.onDestroy();
    }

    /**
     * 返回查询的数据参数
     */
    protected String[] getDayParams() {
        // Any dateWeek other than DAY is treated as a week query; both branches also store the
        // range in dayStartStr and dayEndStr.
        if (dateWeek == DAY) {
            //查询单天
            long startDay = DateUtils.getInstance().fitchDayStart(selectedDay);
            long endDay = DateUtils.getInstance().fitchDayEnd(selectedDay);
            dayStartStr = DateUtils.getInstance().formateDate("yyyy-MM-dd HH:mm:ss",
                    startDay);
            dayEndStr = DateUtils.getInstance().formateDate("yyyy-MM-dd HH:mm:ss",
                    endDay);
        } else {
            //查询一周数据
            int[] startWeek = DateUtils.getInstance().getFirstDayOfWeek(selectedWeek);
            int[] endWeek = DateUtils.getInstance().getLastDayOfWeek(selectedWeek);
            // The first and last days of selectedWeek's week come as year, month and day arrays.
            // The month is lowered by one before formatting, and the times are pinned to 00:00:00
            // and 23:59:59 so both end days are fully covered.
            dayStartStr = DateUtils.getInstance().formatDate(startWeek[0], startWeek[1] - 1,
                    startWeek[2], 0, 0, 0, "yyyy-MM-dd HH:mm:ss");
            dayEndStr = DateUtils.getInstance().formatDate(endWeek[0], endWeek[1] - 1,
                    endWeek[2], 23, 59, 59, "yyyy-MM-dd HH:mm:ss");
        }
        // The array holds two elements: index 0 is the start and index 1 the end.
        String[] params = {dayStartStr, dayEndStr};
        return params;
    }
}
