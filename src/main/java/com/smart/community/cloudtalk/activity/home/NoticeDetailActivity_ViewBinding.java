/*
 * Binds the notice detail screen's views onto the fields of a NoticeDetailActivity and clears them
 * again. The constructor looks up each required view by id and assigns it to the matching field,
 * and unbind() resets every one of them to null.
 */
package com.smart.community.cloudtalk.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  /**
   * With no source view given, the window's decor view is the root searched, so the activity's
   * content view must already be set.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.menu_back_button = Utils.findRequiredViewAsType(source, R.id.menu_back_button, "field 'menu_back_button'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields, so a second call finds null and throws instead of
    // clearing again.
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.menu_title = null;
    target.menu_back_button = null;
    target.iv_img = null;
  }
}
