/*
 * ButterKnife-style binding for SettingActivity. The constructor looks up five fields on the
 * source view and puts one debounced listener on each id in CLICK_IDS, all calling target.onClick.
 * unbind can run only once: it clears the fields and removes every click listener.
 */
package com.smart.community.cloudtalk.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

/**
 * Binds SettingActivity's fields and sends the clicks of its @OnClick ids to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Each id here gets one entry in clickViews, in the same order.
   */
  private static final int[] CLICK_IDS = {R.id.cb_goto_app, R.id.cb_click, R.id.menu_back_button,
      R.id.left_menu_about, R.id.menu_cancel_btn, R.id.left_menu_delete, R.id.image, R.id.rl_push_ring_setting};

  private SettingActivity target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another view type.
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.ll_bluetooth = Utils.findRequiredViewAsType(source, R.id.ll_bluetooth, "field 'll_bluetooth'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.cb_goto_app = Utils.findRequiredViewAsType(source, R.id.cb_goto_app, "field 'cb_goto_app'", CheckBox.class);
    target.cb_click = Utils.findRequiredViewAsType(source, R.id.cb_click, "field 'cb_click'", CheckBox.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
      // reaches onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.ll_bluetooth = null;
    target.image = null;
    target.cb_goto_app = null;
    target.cb_click = null;
    // The listeners are removed because each one holds a reference to the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
