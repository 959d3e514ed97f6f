/*
 * Assigns SuggestionListFragment's listview and ll_empty from the inflated layout when ButterKnife
 * binds it. unbind sets both back to null and works only once; a second call throws
 * IllegalStateException.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;

public class SuggestionListFragment_ViewBinding implements Unbinder {
  private SuggestionListFragment target;

  public SuggestionListFragment_ViewBinding(SuggestionListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", PullToRefreshListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuggestionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_empty = null;
  }
}
