/*
 * Connects NoticeActivity to its layout. It looks up the list, title, back button and empty-state
 * views by id and assigns them to the activity's fields. unbind sets those fields back to null.
 */
package com.smart.community.cloudtalk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.smart.community.cloudtalk.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // The decor view is the search root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when its id is missing or the view has
    // another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", PullToRefreshListView.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.menu_back_button = Utils.findRequiredViewAsType(source, R.id.menu_back_button, "field 'menu_back_button'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind twice throws IllegalStateException at the check
    // above.
    this.target = null;

    target.listview = null;
    target.menu_title = null;
    target.menu_back_button = null;
    target.ll_empty = null;
  }
}
