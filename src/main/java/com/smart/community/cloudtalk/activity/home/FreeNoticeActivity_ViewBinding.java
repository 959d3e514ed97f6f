/*
 * Connects FreeNoticeActivity to its layout. It looks up the title, add button, cursor and pager
 * views by id, assigns them to the activity's fields, and sends back-button clicks to the
 * activity's onClick. unbind reverses all of this.
 */
package com.smart.community.cloudtalk.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class FreeNoticeActivity_ViewBinding implements Unbinder {
  private FreeNoticeActivity target;

  private View menuBackButtonView;

  @UiThread
  public FreeNoticeActivity_ViewBinding(FreeNoticeActivity target) {
    // Using the decor view as the search root lets any id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeNoticeActivity_ViewBinding(final FreeNoticeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.add_icon_image = Utils.findRequiredViewAsType(source, R.id.add_icon_image, "field 'add_icon_image'", ImageButton.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    menuBackButtonView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // finish only once.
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
    FreeNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.menu_title = null;
    target.add_icon_image = null;
    target.ivCursor = null;
    target.viewPager = null;

    // The click listener captures the activity, so removing it stops the back button from keeping
    // the activity reachable.
    menuBackButtonView.setOnClickListener(null);
    menuBackButtonView = null;
  }
}
