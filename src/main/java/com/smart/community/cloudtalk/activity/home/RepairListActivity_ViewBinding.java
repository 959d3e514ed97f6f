/*
 * Looks up the views of a RepairListActivity's layout, assigns four of them to its fields and
 * sends clicks on three views to its onClick. unbind undoes all of this. The one-argument
 * constructor searches the window's decor view. Each view is required, so an absent id or a view
 * of the wrong type fails while binding rather than later. The clickable views are kept in fields
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.smart.community.cloudtalk.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class RepairListActivity_ViewBinding implements Unbinder {
  private RepairListActivity target;

  /**
   * Holds the add_icon_image view so unbind can remove its click listener; the next two fields do
   * the same for the back and add buttons.
   */
  private View view7f080027;

  private View view7f0801e5;

  private View view7f0801e4;

  public RepairListActivity_ViewBinding(RepairListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairListActivity_ViewBinding(final RepairListActivity target, View source) {
    this.target = target;

    View view;
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    // add_icon_image is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.add_icon_image, "field 'add_icon_image' and method 'onClick'");
    target.add_icon_image = Utils.castView(view, R.id.add_icon_image, "field 'add_icon_image'", ImageButton.class);
    view7f080027 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view7f0801e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_add_button, "method 'onClick'");
    view7f0801e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairListActivity target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.add_icon_image = null;
    target.ivCursor = null;
    target.viewPager = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
  }
}
