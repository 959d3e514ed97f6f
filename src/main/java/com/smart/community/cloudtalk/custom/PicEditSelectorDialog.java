package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * What to do with a face photo: hands back 1 to choose a new one, 2 to delete it.
 */
public class PicEditSelectorDialog extends ButtonBaseDialog {
    private static final int[] ITEMS = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
    private static final int[] TEXTS = {R.string.change_photo, R.string.delete};
    private SelectorValueListener listener;

    public interface SelectorValueListener {
        void checkSet(int value);
    }

    public PicEditSelectorDialog(Activity activity) {
        super(activity, R.layout.dialog_selector, new int[]{R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.bt_cancel});
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnCenterItemClick(ButtonBaseDialog dialog, View v) {
                dismiss();
                for (int i = 0; i < TEXTS.length; i++) {
                    if (v.getId() == ITEMS[i] && listener != null) {
                        listener.checkSet(i + 1);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = (TextView) findViewById(ITEMS[i]);
            if (i < TEXTS.length) {
                item.setText(TEXTS[i]);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(SelectorValueListener listener) {
        this.listener = listener;
    }
}
