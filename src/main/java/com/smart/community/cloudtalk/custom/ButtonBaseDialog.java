/*
 * Base dialog that works like BaseDialog but sits at the bottom of the screen. It inflates the
 * given layout, binds ButterKnife views and takes four fifths of the display width. Clicks on the
 * listed ids go to one OnItemClickListener. The context must be an Activity for the display
 * lookup, and a listener must be set before a listened view is clicked.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.community.cloudtalk.R;

public abstract class ButtonBaseDialog extends Dialog implements  View.OnClickListener{
    private Unbinder mUnBinder;
    private Context context;
    private OnItemClickListener listener;
    private int layoutResID;
    private int[] listenedItem;
    public ButtonBaseDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID=layoutResID;
        this.listenedItem=listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity anchors the dialog to the lower edge; the rest of the setup matches
        // BaseDialog.
        int gravity= Gravity.BOTTOM;

        this.getWindow().setGravity(gravity);
        setContentView(layoutResID);
        mUnBinder = ButterKnife.bind(this);

        //设置Dialog宽度为屏幕4/5
        Activity father = (Activity) context;
        Display d = father.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        Point point = new Point();
        d.getSize(point);
        // Example: a 720 px wide display gives 720 * 4 / 5 = 576 px.
        params.width = point.x * 4 / 5;
        this.getWindow().setAttributes(params);

        this.setCanceledOnTouchOutside(true);//设置点击外面消失
        //设置监听
        for(int id:listenedItem){
            // Each listed id must be present in the layout, or findViewById returns null and this
            // call throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnItemClickListener(ButtonBaseDialog.OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onClick(View v) {
        // The listener receives this dialog and the clicked view, so one listener can tell the
        // items apart by v.getId().
        listener.OnCenterItemClick(this,v);
    }

    /**
     * 对话框取消的时候调用，注销butterKnife
     */
    @Override
    public void dismiss(){
        super.dismiss();
        // mUnBinder is assigned in onCreate, so dismiss expects the dialog to have been created.
        mUnBinder.unbind();
    }
    public interface OnItemClickListener {

        void OnCenterItemClick(ButtonBaseDialog dialog, View v);
    }
}
