/*
 * Fills RepairListFragment's listview and ll_empty fields from the inflated layout when
 * ButterKnife binds the fragment. unbind sets both back to null and may run only once; a second
 * call throws IllegalStateException.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;

public class RepairListFragment_ViewBinding implements Unbinder {
  private RepairListFragment target;

  public RepairListFragment_ViewBinding(RepairListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is of another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", PullToRefreshListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_empty = null;
  }
}
