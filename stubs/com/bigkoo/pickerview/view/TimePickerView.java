// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served): inflates
// the custom layout into the decor view and puts one WheelView for each shown field (year, month,
// day, hour, minute, second) into its "timepicker" row; the wheels start at the given date, each
// settled wheel reports the date, and returnData hands the chosen date to the select listener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final Calendar calendar;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final int[] firsts = new int[FIELDS.length];
    private View rootView;
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        calendar = (Calendar) options.date.clone();
        rootView = LayoutInflater.from(options.context).inflate(options.layoutRes, options.decorView, false);
        if (options.customListener != null) {
            options.customListener.customLayout(rootView);
        }
        int rowId = options.context.getResources().getIdentifier("timepicker", "id", options.context.getPackageName());
        LinearLayout row = (LinearLayout) rootView.findViewById(rowId);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int field = i;
            wheels[i] = new WheelView(options.context);
            wheels[i].setCyclic(i != 0);
            fill(i);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    calendar.set(FIELDS[field], firsts[field] + index);
                    if (field < 2 && wheels[2] != null) {
                        fill(2);
                    }
                    if (TimePickerView.this.options.changeListener != null) {
                        TimePickerView.this.options.changeListener.onTimeSelectChanged(calendar.getTime());
                    }
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** The wheel's values around the calendar's, with the field's label, the current one selected. */
    private void fill(int i) {
        int first = i == 0 ? calendar.get(Calendar.YEAR) - 100 : calendar.getActualMinimum(FIELDS[i]);
        int last = i == 0 ? calendar.get(Calendar.YEAR) + 100 : calendar.getActualMaximum(FIELDS[i]);
        int value = calendar.get(FIELDS[i]);
        // months count from 0 in Calendar and from 1 on the wheel
        int shown = i == 1 ? 1 : 0;
        List<String> items = new ArrayList<>();
        for (int v = first; v <= last; v++) {
            items.add(String.format("%02d", v + shown) + options.labels[i]);
        }
        firsts[i] = first;
        wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[i].setCurrentItem(Math.min(value, last) - first);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    /** Shows the picker in the decor view. */
    public void show(boolean animation) {
        if (rootView.getParent() == null) {
            options.decorView.addView(rootView);
        }
    }

    public void returnData() {
        if (options.selectListener != null) {
            Date date = calendar.getTime();
            options.selectListener.onTimeSelect(date, rootView);
        }
    }
}
