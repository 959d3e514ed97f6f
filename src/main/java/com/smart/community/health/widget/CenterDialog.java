package com.smart.community.health.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * A centred dialog with a title and, by type: 1 a text to enter (OK hands it to onValues),
 * 2 a question and 3 a policy to agree to (OK is onClickCancel). Cancel cancels the dialog.
 */
public class CenterDialog extends BaseDialog implements View.OnClickListener {

    private int type = 2;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final EditText etInput;

    public CenterDialog(Context context) {
        super(context);
        tvTitle = contentView.findViewById(R.id.tv_dialog_title);
        tvContent = contentView.findViewById(R.id.tv_dialog_content);
        etInput = contentView.findViewById(R.id.et_dialog_input);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        setType(type);
    }

    public void setType(int type) {
        this.type = type;
        etInput.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    /** The text shown, or for type 1 the text the input starts with. */
    public void setCOntent(String content) {
        tvContent.setText(content);
        etInput.setText(content);
    }

    public void setContentTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            cancel();
            return;
        }
        if (mListener != null) {
            if (type == 1) {
                mListener.onValues(etInput.getText().toString());
            } else {
                mListener.onClickCancel();
            }
        }
        dismissDialog();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.health_dialog_center;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }
}
