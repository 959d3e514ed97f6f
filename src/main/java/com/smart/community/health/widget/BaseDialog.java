package com.smart.community.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.smart.community.cloudtalk.R;
import com.smart.community.health.activity.BaseActivity;
import com.smart.community.health.utils.DimenUtils;

import java.lang.ref.WeakReference;

/**
 * A dialog showing the layout of {@link #getLayoutRes()}, which is inflated in the constructor
 * into {@link #contentView}. Answers go to the listener set with setValueSelectedListener.
 */
public abstract class BaseDialog extends Dialog {

    protected View contentView;
    /** The health screen that opened the dialog; null for other contexts. */
    protected WeakReference<BaseActivity> activity;
    protected IDialogListener mListener;

    public BaseDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof BaseActivity) {
            activity = new WeakReference<>((BaseActivity) context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(getLayoutRes(), getParentRoot(), attachToParent());
        setContentView(contentView);
    }

    public void setValueSelectedListener(IDialogListener listener) {
        mListener = listener;
    }

    /**
     * Size and place in px of the 720 x 1280 design, scaled to this screen; x and y count from
     * the top centre.
     */
    public void setLayoutParams(int width, int height, int x, int y) {
        DimenUtils dimen = DimenUtils.getInstance(getContext());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (width * dimen.scaleX);
        params.height = (int) (height * dimen.scaleY);
        params.x = (int) (x * dimen.scaleX);
        params.y = (int) (y * dimen.scaleY);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void dettachView() {
        if (activity != null) {
            activity.clear();
        }
    }

    protected abstract int getLayoutRes();

    protected abstract ViewGroup getParentRoot();

    protected abstract boolean attachToParent();
}
