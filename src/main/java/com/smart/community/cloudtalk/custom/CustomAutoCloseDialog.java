/*
 * Shows at most one titled alert dialog at a time and closes it after a delay on a shared
 * single-thread scheduler. The scheduled task switches to the Activity's UI thread and cancels
 * only if the static dialog is still the one it was created for. A later dialog is therefore never
 * closed by an earlier timer. cancelDialog() clears the reference, which lets the next
 * showAutoClose create a new dialog.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * 带自动关闭功能的dialog
 * */
public class CustomAutoCloseDialog {

  private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

  private static AlertDialog dialog;

  public static void showAutoClose(Activity activity, String msg, long milliseconds) {
    // If a dialog is already showing, it stays, and the new message is dropped.
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }

    dialog = new AlertDialog.Builder(activity)
        .setTitle("提示")
        .setMessage(msg)
        .create();

    final AlertDialog shown = dialog;
    final Activity host = activity;
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        host.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (dialog == shown) {
              cancelDialog();
            }
          }
        });
      }
    };

    // The delay is read in seconds, so passing 3 closes the dialog after three seconds.
    executor.schedule(runnable, milliseconds, TimeUnit.SECONDS);
    dialog.show();
  }

  public static void cancelDialog() {
    if (dialog != null) {
      dialog.cancel();
      // Nulling the field makes any pending timer for this dialog do nothing.
      dialog = null;
    }
  }
}
