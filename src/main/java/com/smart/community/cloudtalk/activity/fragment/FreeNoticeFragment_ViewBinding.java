/*
 * Looks up listview and ll_empty in the inflated view and assigns them to a FreeNoticeFragment,
 * then sets both to null again on unbind.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;

public class FreeNoticeFragment_ViewBinding implements Unbinder {
  private FreeNoticeFragment target;

  public FreeNoticeFragment_ViewBinding(FreeNoticeFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", PullToRefreshListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeNoticeFragment target = this.target;
    // unbind works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_empty = null;
  }
}
