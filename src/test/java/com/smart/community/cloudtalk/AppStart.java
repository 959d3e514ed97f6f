package com.smart.community.cloudtalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.smart.community.health.network.HealthSession;
import com.smart.community.stub.cloud.CloudServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start with Robolectric as its host: the stand-in servers on 127.0.0.1 and the "local
 * 127.0.0.1" server configuration chosen, then the application from the manifest, the launcher
 * activity, and each activity it starts next; prints each screen (and its dialog) with its visible
 * text. -Dtap=ID taps that view (of the screen or its dialog) once, as a person would.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=activity class] [-Dtap=bt_confirm]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        CloudServerStandIn cloud = CloudServerStandIn.start(CloudServerStandIn.DEFAULT_PORT);
        HealthSession.start();
        ConfigManage.getInstance().setCurrentServerConfig(ConfigManage.getInstance().findServerConfigByNameIndex("local 127.0.0.1"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            screen = found.get(0).activityInfo.name;
        }
        String tap = System.getProperty("tap");
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (int hop = 0; hop < 5 && screen != null; hop++) {
            Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class),
                    intent.setClassName(RuntimeEnvironment.getApplication(), screen)).setup().get();
            Intent next = idle(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            if (dialog != null && dialog.isShowing()) {
                text.append("\n  dialog:");
                collect(dialog.getWindow().getDecorView(), text);
            }
            System.out.println("screen: " + screen + "\n  text:" + text);
            if (next == null && tap != null) {
                int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
                tap = null;
                if (view != null) {
                    System.out.println("tap: " + System.getProperty("tap"));
                    view.performClick();
                    next = idle(activity);
                }
            }
            screen = next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
            intent = next;
        }
        cloud.stop();
    }

    /** Lets the screen work for up to 4 s (the splash waits 2 s); the activity it starts, if any. */
    private static Intent idle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
