/*
 * Binds UnlockActivity's menu_title, ivCursor and viewPager fields and its back-button click to
 * views found under a root view, and undoes all of this in unbind. unbind may run only once per
 * binding.
 */
package com.smart.community.cloudtalk.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class UnlockActivity_ViewBinding implements Unbinder {
  private UnlockActivity target;

  private View view2131296741;

  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockActivity_ViewBinding(final UnlockActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, so a layout without
    // these views fails at bind time rather than later.
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    // Kept so that unbind can detach the listener from the same view.
    view2131296741 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.ivCursor = null;
    target.viewPager = null;

    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
