/*
 * Wires an AddRepairActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks from eleven views to the activity's single
 * onClick(View), which tells them apart by id. Each clickable view is also kept in a private field
 * here, so that unbind() can detach its listener later. Lookups throw when a view is missing, so
 * binding has to happen once the content view exists. unbind() then clears every field and
 * listener it set, and it may run only once.
 */
package com.smart.community.cloudtalk.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class AddRepairActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private AddRepairActivity target;

  /**
   * Clickable views are held only for unbind(), so it can remove the listeners attached in the
   * constructor. There is one such field per click-bound view.
   */
  private View view2131296578;

  private View view2131296579;

  private View view2131296580;

  private View view2131296692;

  private View view2131296693;

  private View view2131296694;

  private View view2131296741;

  private View view2131296331;

  private View view2131296606;

  private View view2131296607;

  private View view2131296608;

  /**
   * Binds against the window's decor view, so each id is searched for across the whole activity
   * hierarchy.
   */
  public AddRepairActivity_ViewBinding(AddRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target's fields are overwritten with the found
   * views, and target receives all click events.
   */
  public AddRepairActivity_ViewBinding(final AddRepairActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent under
    // source or the view has another type, so a layout missing any of these views stops binding
    // here.
    target.et_xy = Utils.findRequiredViewAsType(source, R.id.et_xy, "field 'et_xy'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contants = Utils.findRequiredViewAsType(source, R.id.et_contants, "field 'et_contants'", EditText.class);
    target.et_contants_type = Utils.findRequiredViewAsType(source, R.id.et_contants_type, "field 'et_contants_type'", EditText.class);
    target.menu_title = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menu_title'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The same instance then fills the field, the unbind slot and the listener.
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    view2131296578 = view;
    // The debouncing listener ignores a click until a reset posted by the previous click has run,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the activity must switch on p0's id to
        // know which view was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onClick'");
    target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are fetched only as fields. No listener is attached to them, so they need
    // no unbind slot.
    target.ll_item1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'll_item1'", LinearLayout.class);
    target.ll_item2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'll_item2'", LinearLayout.class);
    target.ll_item3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'll_item3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select1, "field 'll_select1' and method 'onClick'");
    target.ll_select1 = Utils.castView(view, R.id.ll_select1, "field 'll_select1'", LinearLayout.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select2, "field 'll_select2' and method 'onClick'");
    target.ll_select2 = Utils.castView(view, R.id.ll_select2, "field 'll_select2'", LinearLayout.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select3, "field 'll_select3' and method 'onClick'");
    target.ll_select3 = Utils.castView(view, R.id.ll_select3, "field 'll_select3'", LinearLayout.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as FrameLayout, so the type check throws if the layout uses a different class for
    // these ids.
    target.rl_item1 = Utils.findRequiredViewAsType(source, R.id.rl_item1, "field 'rl_item1'", FrameLayout.class);
    target.rl_item2 = Utils.findRequiredViewAsType(source, R.id.rl_item2, "field 'rl_item2'", FrameLayout.class);
    target.rl_item3 = Utils.findRequiredViewAsType(source, R.id.rl_item3, "field 'rl_item3'", FrameLayout.class);
    // The back button, the confirm button and the three delete icons are bound for clicks only.
    // The activity gets no field for them, and only the unbind slot holds each view.
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onClick'");
    view2131296741 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_detele1, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detele2, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detele3, "method 'onClick'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every activity field the constructor filled, then clears
   * each stored view's listener and drops the reference, so neither the activity nor this binding
   * keeps views reachable after teardown.
   */
  @Override
  public void unbind() {
    AddRepairActivity target = this.target;
    // A null target means unbind() already ran, so calling it twice throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    target.et_xy = null;
    target.et_content = null;
    target.et_contants = null;
    target.et_contants_type = null;
    target.menu_title = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.ll_item1 = null;
    target.ll_item2 = null;
    target.ll_item3 = null;
    target.ll_select1 = null;
    target.ll_select2 = null;
    target.ll_select3 = null;
    target.rl_item1 = null;
    target.rl_item2 = null;
    target.rl_item3 = null;

    // Each anonymous listener captures target, so a view that outlived the activity would
    // otherwise keep the activity reachable.
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
  }
}
