/*
 * Wraps EasyPermissions so an activity can check a set of runtime permissions and, when any are
 * missing, request them with a rationale text and request code.
 */
package com.smart.community.cloudtalk.permission;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionManager {
    public static boolean checkPermission(Activity activity, String[] params) {
        // True only when every permission in params is already granted.
        if (EasyPermissions.hasPermissions(activity, params)) {
            return true;
        } else {
            return false;
        }
    }

    public static void requestPermission(Activity activity,
                                         String rationale,
                                         int requestCode,
                                         String[] params) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, params);
    }
}
