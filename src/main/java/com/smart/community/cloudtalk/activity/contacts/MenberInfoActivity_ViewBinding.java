/*
 * Looks up the activity's views by ID, assigns them to its fields, and sends clicks from eight
 * views to onViewClicked through ButterKnife's DebouncingOnClickListener. unbind reverses this: it
 * sets the target's view fields to null and removes every listener.
 */
package com.smart.community.cloudtalk.activity.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MenberInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees null and throws.
   */
  private MenberInfoActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener. menu_back_button and ib_user are
   * kept only here, because the activity has no field for them.
   */
  private View tvSexClick;
  private View ibSexClick;
  private View ibIdentityClick;
  private View ivUserClick;
  private View etIdentityClick;
  private View btSaveClick;
  private View menuBackClick;
  private View ibUserClick;

  /**
   * Uses the window's decor view as the root to search, so it must be called after the content
   * view is set.
   */
  public MenberInfoActivity_ViewBinding(MenberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and castView throw if an ID is missing from the layout or has the wrong type.
   * The description string names the field or method in that error.
   */
  public MenberInfoActivity_ViewBinding(final MenberInfoActivity target, View source) {
    this.target = target;

    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexClick = view;
    // The debouncing listener drops a click that follows another one too closely, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sex, "field 'ibSex' and method 'onViewClicked'");
    target.ibSex = Utils.castView(view, R.id.ib_sex, "field 'ibSex'", ImageButton.class);
    ibSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_identity, "field 'ibIdentity' and method 'onViewClicked'");
    target.ibIdentity = Utils.castView(view, R.id.ib_identity, "field 'ibIdentity'", ImageButton.class);
    ibIdentityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    ivUserClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_identity, "field 'etIdentity' and method 'onViewClicked'");
    target.etIdentity = Utils.castView(view, R.id.et_identity, "field 'etIdentity'", TextView.class);
    etIdentityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field is assigned for the back button, only the click route.
    view = Utils.findRequiredView(source, R.id.menu_back_button, "method 'onViewClicked'");
    menuBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ib_user shares the photo case in onViewClicked with iv_user, but has no field.
    view = Utils.findRequiredView(source, R.id.ib_user, "method 'onViewClicked'");
    ibUserClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTitle = null;
    target.etName = null;
    target.tvSex = null;
    target.ibSex = null;
    target.ibIdentity = null;
    target.etIdNum = null;
    target.etPhoneNum = null;
    target.etEmail = null;
    target.ivUser = null;
    target.etIdentity = null;
    target.btSave = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it alive.
    tvSexClick.setOnClickListener(null);
    tvSexClick = null;
    ibSexClick.setOnClickListener(null);
    ibSexClick = null;
    ibIdentityClick.setOnClickListener(null);
    ibIdentityClick = null;
    ivUserClick.setOnClickListener(null);
    ivUserClick = null;
    etIdentityClick.setOnClickListener(null);
    etIdentityClick = null;
    btSaveClick.setOnClickListener(null);
    btSaveClick = null;
    menuBackClick.setOnClickListener(null);
    menuBackClick = null;
    ibUserClick.setOnClickListener(null);
    ibUserClick = null;
  }
}
