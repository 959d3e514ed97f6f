/*
 * Binds VerificationCodeActivity's view fields to the layout and sends iv_back and bt_next clicks
 * to onViewClicked. The one-argument constructor binds against the window's decor view. unbind
 * clears the fields and both listeners, and a second call throws IllegalStateException.
 */
package com.smart.community.cloudtalk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.CustomTextDel;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View ivBackView;

  private View btNextView;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap on next submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other three views get fields only, with no click handling; tvVerification's listener is
    // set in initView.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ctVerification = Utils.findRequiredViewAsType(source, R.id.ct_verification, "field 'ctVerification'", CustomTextDel.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so any later unbind hits the exception above.
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvAccount = null;
    target.ctVerification = null;
    target.tvVerification = null;
    target.btNext = null;

    // The listeners hold the target, so removing them releases the activity from the views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
