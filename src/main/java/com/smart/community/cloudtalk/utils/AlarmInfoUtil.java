package com.smart.community.cloudtalk.utils;

import com.smart.community.cloudtalk.MainApplication;
import com.smart.community.cloudtalk.R;

/**
 * Texts for the fields of an alarm push: its alarm type and its detector state.
 */
public class AlarmInfoUtil {

    public static String getWarnType(String warnTypeId) {
        return MainApplication.getContext().getString(R.string.alarm_warn_type, warnTypeId);
    }

    public static String getDetectorstate(String detectorState) {
        return MainApplication.getContext().getString(R.string.alarm_detector_state, detectorState);
    }
}
