/*
 * Phones a number: with CALL_PHONE granted it calls at once, otherwise it opens the dialer with
 * the number filled in.
 */
package com.smart.community.health.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Phones a number (the watch's SIM): straight away when the app may place calls, else through
 * the dialer.
 */
public class CallUtils {

    private final Context context;

    private CallUtils(Context context) {
        this.context = context;
    }

    public static CallUtils getInstance(Context context) {
        // Each call builds a new instance around the given context; nothing is shared.
        return new CallUtils(context);
    }

    public void startCall(String number) {
        // A null or empty number starts nothing.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        boolean mayCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
