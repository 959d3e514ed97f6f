/*
 * Binds fourteen views from a layout root into fields of a UserFragment and later releases them.
 * The constructor looks each view up by id and casts it to the field's type, throwing if a view is
 * missing or has another type. unbind nulls the stored target first and then every field the
 * constructor set. So calls must come in order: construct once, then unbind once; a second unbind
 * throws instead of clearing twice.
 */
package com.smart.community.cloudtalk.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null here is how unbind detects that bindings were
   * already cleared.
   */
  private UserFragment target;

  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // The quoted field description is only used in the exception message when the id is absent
    // from the layout.
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myHouse = Utils.findRequiredViewAsType(source, R.id.main_house, "field 'myHouse'", LinearLayout.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.left_menu_help, "field 'help'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.left_menu_about, "field 'about'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.menu_cancel_btn, "field 'logout'", LinearLayout.class);
    target.left_menu_set = Utils.findRequiredViewAsType(source, R.id.left_menu_set, "field 'left_menu_set'", LinearLayout.class);
    target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
    target.menuBackButton = Utils.findRequiredViewAsType(source, R.id.menu_back_visible, "field 'menuBackButton'", LinearLayout.class);
    target.menuAddButton = Utils.findRequiredViewAsType(source, R.id.menu_add_device_visible, "field 'menuAddButton'", LinearLayout.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.llContants = Utils.findRequiredViewAsType(source, R.id.ll_contants, "field 'llContants'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the guard above.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding views after its layout is gone.
    target.myPhone = null;
    target.myHouse = null;
    target.help = null;
    target.about = null;
    target.logout = null;
    target.left_menu_set = null;
    target.ll_record = null;
    target.menuBackButton = null;
    target.menuAddButton = null;
    target.menuTitle = null;
    target.ll_message = null;
    target.iv_user = null;
    target.tv_name = null;
    target.llContants = null;
  }
}
