/*
 * Callback receiving a dialog's chosen string values, or notice of cancellation.
 */
package com.smart.community.health.widget;

public interface IDialogListener {
    void onValues(String... vals);
    void onClickCancel();
}
