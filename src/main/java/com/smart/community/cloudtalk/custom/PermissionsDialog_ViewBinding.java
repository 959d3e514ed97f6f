/*
 * Makes two views in a PermissionsDialog call the dialog's toUserPolicy with the clicked view, and
 * removes that wiring on unbind. Both views share one handler, so toUserPolicy must use its
 * argument to tell them apart.
 */
package com.smart.community.cloudtalk.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.community.cloudtalk.R;

public class PermissionsDialog_ViewBinding implements Unbinder {
  private PermissionsDialog target;

  private View tvRegistPrivacy;

  private View tvUseragreement;

  public PermissionsDialog_ViewBinding(PermissionsDialog target) {
    // Searches the dialog window's decor view, so both ids must already be in the window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionsDialog_ViewBinding(final PermissionsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_regist_privacy, "method 'toUserPolicy'");
    tvRegistPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserPolicy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_useragreement, "method 'toUserPolicy'");
    tvUseragreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserPolicy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners hold the dialog, so removing them releases it.
    tvRegistPrivacy.setOnClickListener(null);
    tvRegistPrivacy = null;
    tvUseragreement.setOnClickListener(null);
    tvUseragreement = null;
  }
}
