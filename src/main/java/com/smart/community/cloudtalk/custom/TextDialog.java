/*
 * Shows a text in the dialog_text layout with a confirm button that dismisses it.
 */
package com.smart.community.cloudtalk.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * A message with one button that closes it.
 */
public class TextDialog extends BaseDialog {
    private final String text;

    public TextDialog(Context context, String text) {
        super(context, R.layout.dialog_text, new int[]{});
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_content)).setText(text);
        // The button is wired here directly, since the id list given to the base constructor is
        // empty.
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
