/*
 * Hands BaseDialog the dialog_buttom layout and the ids of the confirm and cancel buttons, then
 * sets the delete title and question in onCreate. Each button click goes through one item listener
 * to the caller's OnSelectListener.
 */
package com.smart.community.cloudtalk.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * Asks whether to delete the face photo; the listener hears the answer after the dialog closes.
 */
public class DeletePicDialog extends BaseDialog {
    /**
     * This must not be null, because both outcomes call it without a check.
     */
    private final OnSelectListener listener;

    public interface OnSelectListener {
        void onConfirm();

        void onCancel();
    }

    public DeletePicDialog(Context context, OnSelectListener listener) {
        super(context, R.layout.dialog_buttom, new int[]{R.id.bt_confirm, R.id.bt_cancel});
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View v) {
                dismiss();
                // Only bt_confirm leads to onConfirm. Any other id that reaches this listener,
                // bt_cancel included, leads to onCancel.
                if (v.getId() == R.id.bt_confirm) {
                    DeletePicDialog.this.listener.onConfirm();
                } else {
                    DeletePicDialog.this.listener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_tittle)).setText(R.string.delete);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.sure_delete);
    }
}
