/*
 * Sets the title, add icon, cursor image and pager fields of SuggestionListActivity from the
 * source view. It sends clicks from the add icon, back button and add button to the activity's
 * onClick, which either finishes the activity or opens AddSuggestionActivity. ButterKnife.bind in
 * the activity's onCreate takes the one-argument path, which searches the window's decor view.
 * unbind nulls the four fields and detaches the three listeners, and can succeed only once.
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

public class SuggestionListActivity_ViewBinding implements Unbinder {
  private SuggestionListActivity target;

  /**
   * Keeps the add_icon_image view so its listener can be cleared; the back and add button views
   * are kept in the next two fields for the same purpose.
   */
  private View view7f080027;

  private View view7f0801e5;

  private View view7f0801e4;

  public SuggestionListActivity_ViewBinding(SuggestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionListActivity_ViewBinding(final SuggestionListActivity target, View source) {
    this.target = target;

    View view;
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    // The add icon is looked up once as a View, then cast to ImageButton for the field while the
    // uncast reference gets the listener.
    view = Utils.findRequiredView(source, R.id.add_icon_image, "field 'add_icon_image' and method 'onClick'");
    target.add_icon_image = Utils.castView(view, R.id.add_icon_image, "field 'add_icon_image'", ImageButton.class);
    view7f080027 = view;
    // Debouncing ignores a second click that arrives before the first has been handled, so the add
    // screen does not open twice from one double tap.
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
    SuggestionListActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.add_icon_image = null;
    target.ivCursor = null;
    target.viewPager = null;

    // Removing each listener releases the activity reference captured by the anonymous listener
    // classes.
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
  }
}
