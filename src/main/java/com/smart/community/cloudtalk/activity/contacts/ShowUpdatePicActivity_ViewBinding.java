/*
 * Sets up a ShowUpdatePicActivity's views once its layout exists, and must run on the UI thread.
 * The activity's fields stay set until the single allowed unbind call clears them and detaches
 * both click listeners.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

/**
 * Connects ShowUpdatePicActivity's ivHead, menuTitle and tvEdit fields, and sends clicks on the
 * back button and on tv_edit to its onClick. unbind releases them.
 */
public class ShowUpdatePicActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind, so its null value marks a binding that has
   * already been cleared.
   */
  private ShowUpdatePicActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View backView;

  /**
   * Kept so unbind can detach the edit view's listener.
   */
  private View editView;

  @UiThread
  public ShowUpdatePicActivity_ViewBinding(ShowUpdatePicActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowUpdatePicActivity_ViewBinding(final ShowUpdatePicActivity target, View source) {
    this.target = target;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    // One ButterKnife debouncing listener serves both views, so quick repeated clicks on either
    // are suppressed before reaching onClick.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    editView = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(editView, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView.setOnClickListener(listener);
    backView = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    backView.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowUpdatePicActivity target = this.target;
    // A second unbind fails here instead of detaching listeners from views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.menuTitle = null;
    target.tvEdit = null;

    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
