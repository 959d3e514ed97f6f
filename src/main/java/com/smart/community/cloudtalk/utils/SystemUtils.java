package com.smart.community.cloudtalk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether an app is running, from the tasks the system lists.
 */
public class SystemUtils {

    /**
     * @return 1 when the package's activity is on top of the front task, 2 when the package has a
     * task behind it, 0 when it has no task
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        if (tasks == null) {
            return 0;
        }
        for (int i = 0; i < tasks.size(); i++) {
            ActivityManager.RunningTaskInfo task = tasks.get(i);
            if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()) && i == 0) {
                return 1;
            }
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return 2;
            }
        }
        return 0;
    }
}
