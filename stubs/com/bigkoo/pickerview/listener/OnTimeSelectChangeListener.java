// Stand-in for Android-PickerView's OnTimeSelectChangeListener (com.bigkoo.pickerview, not
// served): the date each time a wheel of a TimePickerView settles.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
