/*
 * Base for dialogs anchored to the bottom edge of the screen. Each constructor hands its arguments
 * to BaseDialog and then calls toBottom, so every subclass gets the same window gravity and enter
 * and exit animation without doing anything itself.
 */
package com.smart.community.health.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.smart.community.cloudtalk.R;

/**
 * A {@link BaseDialog} that rises from the bottom of the screen.
 */
public abstract class BottomDialog extends BaseDialog {

    public BottomDialog(Context context) {
        super(context);
        toBottom();
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        toBottom();
    }

    protected BottomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        toBottom();
    }

    /**
     * This runs after the super constructor, where Dialog has already created the window. That
     * lets gravity and animation be set before any show.
     */
    private void toBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowBottomAnimStyle);
    }
}
