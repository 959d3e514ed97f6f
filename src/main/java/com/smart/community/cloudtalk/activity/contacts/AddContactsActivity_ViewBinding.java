/*
 * Connects AddContactsActivity's view fields and click handling to its layout, and undoes the
 * connection later. The constructor finds each required view by id, stores the ones the activity
 * declares as fields, and sends clicks from eight views to the activity's single onViewClicked
 * handler through debouncing listeners. The binding keeps its own reference to every clickable
 * view so that unbind can detach those listeners afterwards. unbind works once only: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddContactsActivity_ViewBinding implements Unbinder {
  private AddContactsActivity target;

  /**
   * These references exist so unbind can remove listeners; for menu_back_button, ib_sex, ib_user,
   * ib_identity and bt_save they are the only references held, because the activity has no field
   * for them.
   */
  private View tvSexView;
  private View ivUserView;
  private View etIdentityView;
  private View menuBackButtonView;
  private View ibSexView;
  private View ibUserView;
  private View ibIdentityView;
  private View btSaveView;

  @UiThread
  public AddContactsActivity_ViewBinding(AddContactsActivity target) {
    // Searches from the window's decor view, so the activity's content layout must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
    this.target = target;

    View view;
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The description string names both the field and the handler, and it appears in the exception
    // if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners pass the clicked view to the same method, so onViewClicked has to
        // branch on the view's id.
        target.onViewClicked(clicked);
      }
    });
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_identity, "field 'etIdentity' and method 'onViewClicked'");
    target.etIdentity = Utils.castView(view, R.id.et_identity, "field 'etIdentity'", TextView.class);
    etIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, views are bound only for clicks and never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onViewClicked'");
    menuBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sex, "method 'onViewClicked'");
    ibSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_user, "method 'onViewClicked'");
    ibUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_identity, "method 'onViewClicked'");
    ibIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactsActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields and listeners that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a repeated call hits the guard above.
    this.target = null;

    target.menuTitle = null;
    target.etName = null;
    target.tvSex = null;
    target.etIdNum = null;
    target.etPhoneNum = null;
    target.etEmail = null;
    target.ivUser = null;
    target.etIdentity = null;

    // Removing each listener drops the anonymous class's reference to the activity, so views that
    // outlive it do not keep it reachable.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    etIdentityView.setOnClickListener(null);
    etIdentityView = null;
    menuBackButtonView.setOnClickListener(null);
    menuBackButtonView = null;
    ibSexView.setOnClickListener(null);
    ibSexView = null;
    ibUserView.setOnClickListener(null);
    ibUserView = null;
    ibIdentityView.setOnClickListener(null);
    ibIdentityView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
  }
}
