/*
 * Binds HomeMemberListActivity's views into its fields by resource ID and routes clicks on the OK
 * and back buttons to its onClick through debouncing listeners. The two clicked views are kept in
 * fields so that unbind can detach their listeners and null every bound reference. Unbind works
 * only once.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.community.cloudtalk.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HomeMemberListActivity_ViewBinding implements Unbinder {
  private HomeMemberListActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view7f09004b;

  private View view7f0901e5;

  @UiThread
  public HomeMemberListActivity_ViewBinding(HomeMemberListActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMemberListActivity_ViewBinding(final HomeMemberListActivity target, View source) {
    this.target = target;

    View view;
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuRecyclerView.class);
    target.xSmartRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xSmartRefreshView'", SmartRefreshLayout.class);
    // A required lookup fails at bind time with an error naming the field and method if the view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMemberListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTitle = null;
    target.listView = null;
    target.xSmartRefreshView = null;
    target.btOk = null;

    // Clearing the listeners drops the view's reference to the activity through the click
    // callback.
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}
