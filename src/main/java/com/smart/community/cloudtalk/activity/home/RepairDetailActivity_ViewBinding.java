/*
 * Connects the repair detail screen's fields and click handling to its layout. The constructor
 * finds each required view by id and assigns it to the activity. It also routes taps on the reply,
 * confirm and back buttons through debouncing listeners to the activity's onClick. unbind()
 * reverses this by nulling every field and detaching those three listeners.
 */
package com.smart.community.cloudtalk.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.MyListView;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  private RepairDetailActivity target;

  /**
   * The clickable views are kept here because unbind must remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View btReplyView;
  private View btConfirmView;
  private View menuBackButtonView;

  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    // The decor view is used as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.et_xy = Utils.findRequiredViewAsType(source, R.id.et_xy, "field 'et_xy'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contants = Utils.findRequiredViewAsType(source, R.id.et_contants, "field 'et_contants'", EditText.class);
    target.et_contants_type = Utils.findRequiredViewAsType(source, R.id.et_contants_type, "field 'et_contants_type'", EditText.class);
    target.et_repaly = Utils.findRequiredViewAsType(source, R.id.et_repaly, "field 'et_repaly'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_repaly = Utils.findRequiredViewAsType(source, R.id.ll_repaly, "field 'll_repaly'", LinearLayout.class);
    // The layout id is gridView while the field is gridview. The two names differ in case only.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.bt_reply, "method 'onClick'");
    btReplyView = view;
    // All three buttons share the activity's onClick, which tells them apart by view id. The
    // debouncing wrapper ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    menuBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.et_xy = null;
    target.et_content = null;
    target.et_contants = null;
    target.et_contants_type = null;
    target.et_repaly = null;
    target.listView = null;
    target.ll_bottom = null;
    target.ll_repaly = null;
    target.gridview = null;

    // Detaching the listeners stops the views from holding the activity through their click
    // callbacks after unbinding.
    btReplyView.setOnClickListener(null);
    btReplyView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    menuBackButtonView.setOnClickListener(null);
    menuBackButtonView = null;
  }
}
