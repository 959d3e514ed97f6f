package com.smart.community.cloudtalk.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;

/**
 * Identity picker: hands back 0 for the owner, 1 for a family member, 2 for a tenant.
 */
public class IdSelectorDialog extends ButtonBaseDialog {
    private static final int[] ITEMS = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
    private static final int[] TEXTS = {R.string.house_own, R.string.family_member, R.string.house_tenant};
    private SelectorValueListener listener;

    public interface SelectorValueListener {
        void checkSet(int value);
    }

    public IdSelectorDialog(Activity activity) {
        super(activity, R.layout.dialog_selector, new int[]{R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.bt_cancel});
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnCenterItemClick(ButtonBaseDialog dialog, View v) {
                dismiss();
                for (int i = 0; i < TEXTS.length; i++) {
                    if (v.getId() == ITEMS[i] && listener != null) {
                        listener.checkSet(i);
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
