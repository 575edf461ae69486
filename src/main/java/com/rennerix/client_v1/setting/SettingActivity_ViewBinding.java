/*
 * Looks up SettingActivity's toolbar, tip text, mobile text and title views in a root view and
 * stores them in the activity's fields. It then sends clicks on the logout, change-password and
 * user-setting views to the activity's single onClick. The click views are kept in fields so that
 * unbind can detach their listeners. unbind also nulls the activity's fields and can run only
 * once.
 */
package com.rennerix.client_v1.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutButton;

  private View changePasswordButton;

  private View userSetting;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // All three click views share target.onClick, which tells them apart by view id. The
    // debouncing listener drops repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onClick'");
    logoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'onClick'");
    changePasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting, "method 'onClick'");
    userSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTips = null;
    target.mMobile = null;
    target.toolbar_title = null;

    logoutButton.setOnClickListener(null);
    logoutButton = null;
    changePasswordButton.setOnClickListener(null);
    changePasswordButton = null;
    userSetting.setOnClickListener(null);
    userSetting = null;
  }
}
