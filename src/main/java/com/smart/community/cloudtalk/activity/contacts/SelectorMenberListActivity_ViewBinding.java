/*
 * Binds SelectorMenberListActivity's title, list and refresh views to its fields and routes clicks
 * on the confirm and back buttons to its onClick. unbind undoes all of it. The two clicked views
 * are kept in fields so unbind can detach their listeners. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with an exception naming the field or method.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smart.community.cloudtalk.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SelectorMenberListActivity_ViewBinding implements Unbinder {
  private SelectorMenberListActivity target;

  private View view2131296331;

  private View view2131296741;

  @UiThread
  public SelectorMenberListActivity_ViewBinding(SelectorMenberListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorMenberListActivity_ViewBinding(final SelectorMenberListActivity target,
      View source) {
    this.target = target;

    View view;
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuRecyclerView.class);
    target.xSmartRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xSmartRefreshView'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    view2131296331 = view;
    // Debouncing drops a click that follows one it just handled, so a quick double tap starts
    // MenberInfoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view2131296741 = view;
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
    SelectorMenberListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTitle = null;
    target.listView = null;
    target.xSmartRefreshView = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
