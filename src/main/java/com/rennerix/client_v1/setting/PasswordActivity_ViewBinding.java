/*
 * Butter Knife binding for PasswordActivity. It finds the ten annotated views in the root view and
 * assigns them to the activity's package-private fields. It also routes clicks on the submit
 * button to the activity's onClick through a debouncing listener. unbind nulls every field and
 * detaches that listener. The submit view is kept in a field so that unbind can reach it.
 */
package com.rennerix.client_v1.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View passwordSubmitButton;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Binds against the window's decor view, so it only finds views after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mNewPassword'", TextView.class);
    target.mNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd, "field 'mNewPasswordConfirm'", TextView.class);
    target.account_layout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'account_layout'", LinearLayout.class);
    target.password_layout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'password_layout'", LinearLayout.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.acount_et = Utils.findRequiredViewAsType(source, R.id.acount_et, "field 'acount_et'", EditText.class);
    target.email_iv = Utils.findRequiredViewAsType(source, R.id.email_iv, "field 'email_iv'", TextView.class);
    target.name_iv = Utils.findRequiredViewAsType(source, R.id.name_iv, "field 'name_iv'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    View view;
    // The description string names the target method and is used in the error raised when the id
    // is not in the layout.
    view = Utils.findRequiredView(source, R.id.password_submit_button, "method 'onClick'");
    passwordSubmitButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on submit does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNewPassword = null;
    target.mNewPasswordConfirm = null;
    target.account_layout = null;
    target.password_layout = null;
    target.email_et = null;
    target.acount_et = null;
    target.email_iv = null;
    target.name_iv = null;
    target.toolbar_title = null;

    // Detaching the listener drops the reference that the anonymous listener holds to the
    // activity.
    passwordSubmitButton.setOnClickListener(null);
    passwordSubmitButton = null;
  }
}
