package com.smart.community.cloudtalk.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text fields of the login and registration forms.
 */
public class CustomTextDel extends EditText {

    public CustomTextDel(Context context) {
        super(context);
    }

    public CustomTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
