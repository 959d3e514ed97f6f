/*
 * Connects AddSuggestionActivity's five view fields to the layout. Clicks on the back button, the
 * ll_content row and bt_ok go to its onClick. Those three views are kept here so unbind() can
 * detach their listeners. unbind() works once, and a second call throws.
 */
package com.smart.community.cloudtalk.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class AddSuggestionActivity_ViewBinding implements Unbinder {
  private AddSuggestionActivity target;

  /**
   * Held only so unbind() can clear the listener set on each clickable view.
   */
  private View view2131296741;

  private View view2131296664;

  private View view2131296331;

  public AddSuggestionActivity_ViewBinding(AddSuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSuggestionActivity_ViewBinding(final AddSuggestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or has the wrong type, so the layout
    // must contain all five.
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contants = Utils.findRequiredViewAsType(source, R.id.et_contants, "field 'et_contants'", EditText.class);
    target.et_contants_type = Utils.findRequiredViewAsType(source, R.id.et_contants_type, "field 'et_contants_type'", EditText.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_content is bound for clicks only. The activity opens the type popup from it.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSuggestionActivity target = this.target;
    // Once the first unbind nulls target, the binding is spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.et_content = null;
    target.et_contants = null;
    target.et_contants_type = null;
    target.tv_type = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
