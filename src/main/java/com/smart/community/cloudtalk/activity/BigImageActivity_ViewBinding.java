/*
 * Binds BigImageActivity's ivBigImage field to the iv_big_image view and sends taps on it to
 * onViewClicked through a debouncing listener; unbind undoes both and can be called only once.
 */
package com.smart.community.cloudtalk.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class BigImageActivity_ViewBinding implements Unbinder {
    private BigImageActivity target;

    private View ivBigImageView;

    public BigImageActivity_ViewBinding(BigImageActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if iv_big_image is absent, and the quoted text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_big_image, "field 'ivBigImage' and method 'onViewClicked'");
        target.ivBigImage = Utils.castView(view, R.id.iv_big_image, "field 'ivBigImage'", ImageView.class);
        ivBigImageView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BigImageActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBigImage = null;

        ivBigImageView.setOnClickListener(null);
        ivBigImageView = null;
    }
}
