package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * A two-choice sheet at the bottom of the screen, with a cancel row. This one picks the kind of
 * a new entry: the first row is a suggestion, the second a complaint.
 */
public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnSelectListener {
        void OnSelectCamera();

        void OnSelectAlbum();
    }

    private final Activity activity;
    private final OnSelectListener listener;

    public CustomPopupWindow(Activity activity, OnSelectListener listener) {
        this(activity, listener, R.string.suggestion, R.string.complaint);
    }

    protected CustomPopupWindow(Activity activity, OnSelectListener listener, int first, int second) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.listener = listener;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_first)).setText(first);
        ((TextView) view.findViewById(R.id.tv_second)).setText(second);
        view.findViewById(R.id.tv_first).setOnClickListener(this);
        view.findViewById(R.id.tv_second).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * Shows the sheet at the bottom of the screen whose layout is given.
     */
    public void showAtLocation(int layoutId) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_first) {
            listener.OnSelectCamera();
        } else if (v.getId() == R.id.tv_second) {
            listener.OnSelectAlbum();
        }
    }
}
