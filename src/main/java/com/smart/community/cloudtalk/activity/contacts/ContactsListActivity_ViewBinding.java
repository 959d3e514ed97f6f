/*
 * Connects ContactsListActivity's five view fields to its layout and sends clicks on bt_ok and the
 * back button to the activity's onClick through debouncing listeners. unbind undoes this exactly
 * once, clearing the fields and detaching both listeners.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.community.cloudtalk.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  /**
   * Held so unbind can remove listeners; the back button has no activity field, so this is its
   * only reference.
   */
  private View btOkView;
  private View menuBackButtonView;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // The decor view is the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(final ContactsListActivity target, View source) {
    this.target = target;

    View view;
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuRecyclerView.class);
    target.xSmartRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xSmartRefreshView'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same onClick, which tells the views apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    menuBackButtonView = view;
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
    ContactsListActivity target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTitle = null;
    target.listView = null;
    target.xSmartRefreshView = null;
    target.llEmpty = null;
    target.btOk = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    btOkView.setOnClickListener(null);
    btOkView = null;
    menuBackButtonView.setOnClickListener(null);
    menuBackButtonView = null;
  }
}
