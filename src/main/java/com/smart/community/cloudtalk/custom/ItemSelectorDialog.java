/*
 * Shared by the identity, photo-source and photo-edit pickers, each of which passes a starting
 * value and up to three string ids. onCreate fills the item views with those strings and hides the
 * rest. A click dismisses the dialog and, if a listener is set, reports the first value plus the
 * index of the clicked item.
 */
package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * A list of up to three choices on dialog_selector; hands back the chosen one's value: its position
 * plus the first value.
 */
public class ItemSelectorDialog extends ButtonBaseDialog {
    private static final int[] ITEMS = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
    private final int[] texts;
    /**
     * Set after construction through setListener. While it is null, a click still closes the
     * dialog but reports nothing.
     */
    private SelectorValueListener listener;

    public interface SelectorValueListener {
        void checkSet(int value);
    }

    protected ItemSelectorDialog(Activity activity, final int first, int... texts) {
        super(activity, R.layout.dialog_selector, new int[]{R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.bt_cancel});
        this.texts = texts;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnCenterItemClick(ButtonBaseDialog dialog, View v) {
                dismiss();
                for (int i = 0; i < texts.length; i++) {
                    if (v.getId() == ITEMS[i] && listener != null) {
                        // Example: PicEditSelectorDialog passes 1 as the first value, so tapping
                        // the second item (i = 1) reports 2. bt_cancel matches no item, so it only
                        // dismisses the dialog.
                        listener.checkSet(first + i);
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
            if (i < texts.length) {
                item.setText(texts[i]);
            } else {
                // With two texts, tv_item3 is hidden.
                item.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(SelectorValueListener listener) {
        this.listener = listener;
    }
}
