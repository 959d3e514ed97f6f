/*
 * Binds CsDetailActivity's five view fields from the layout. Clicks on bt_reply and the back
 * button go to its onClick, and both views are kept so unbind() can remove their listeners. The
 * reply list is bound as MyListView, so the layout must use that class for that id.
 */
package com.smart.community.cloudtalk.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.custom.MyListView;

public class CsDetailActivity_ViewBinding implements Unbinder {
  private CsDetailActivity target;

  /**
   * Kept only for unbind(). Neither clickable view has an activity field.
   */
  private View view2131296332;

  private View view2131296741;

  public CsDetailActivity_ViewBinding(CsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CsDetailActivity_ViewBinding(final CsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent or has another type. Binding then stops before
    // any listener is set.
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    target.et_xy = Utils.findRequiredViewAsType(source, R.id.et_xy, "field 'et_xy'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.et_reply_content = Utils.findRequiredViewAsType(source, R.id.et_reply_content, "field 'et_reply_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reply, "method 'onClick'");
    view2131296332 = view;
    // The debouncing listener ignores a click until the previous click's posted reset has run,
    // which keeps a quick double tap from sending the same reply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CsDetailActivity target = this.target;
    // A second unbind() call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_title = null;
    target.et_xy = null;
    target.et_content = null;
    target.listView = null;
    target.et_reply_content = null;

    // The listeners hold target, so they are cleared along with the view references.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
