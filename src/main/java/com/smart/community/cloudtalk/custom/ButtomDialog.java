/*
 * Confirmation dialog on top of BaseDialog, with a fixed title and message from string resources
 * and its own confirm and cancel buttons. It passes no listened ids to the base class, so clicks
 * go only through the two anonymous listeners. Each listener dismisses first, then calls the
 * matching OnSelectListener method. While shown, the dialog dims the host Activity's window to
 * half opacity, and it restores full opacity on dismiss.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

public class ButtomDialog extends BaseDialog {
    private Context context;
    public interface OnSelectListener{
        void OnConfirm();
        void OnCancel();
    }
    private OnSelectListener mOnSelectListener;

    public ButtomDialog(Context context, OnSelectListener onSelectListener) {
        // With an empty id array, BaseDialog's OnItemClickListener is never called for this
        // dialog.
        super(context, R.layout.dialog_buttom,new int[]{});
        this.context = context;
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = (TextView) findViewById(R.id.tv_tittle);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        Button btCancel = (Button) findViewById(R.id.bt_cancel);
        Button btConfirm = (Button) findViewById(R.id.bt_confirm);
        String title = context.getResources().getString(R.string.sure_ok);
        String content = context.getResources().getString(R.string.sure_over);
        tv_title.setText(title);
        tv_content.setText(content);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the host window's opacity before the caller reacts to
                // the choice.
                dismiss();
                if(mOnSelectListener != null){
                    mOnSelectListener.OnConfirm();
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mOnSelectListener != null){
                    mOnSelectListener.OnCancel();
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
        backgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs BaseDialog.dismiss, which unbinds ButterKnife, and then sets the host window back
        // to full opacity.
        backgroundAlpha(1f);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the Activity's window, not this dialog's; the context must be an Activity, or
        // the cast throws.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }
}
