/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field with a type check, and attaches click listeners on the retry
 * and submit views that forward to the activity's onClick. Those two clicked views are kept so
 * unbind can detach their listeners. unbind also nulls the activity fields and may run only once.
 */
package com.rennerix.client_v1.forget_password;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f080143;

  private View view7f080186;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the activity's decor view as the root, so every bound id must be present in the
    // window's content.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    // retry is both a field and a click target, so it is fetched untyped first and then cast.
    // submit, below, only gets a listener.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    view7f080143 = view;
    // DebouncingOnClickListener drops clicks until the main looper runs its next message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.passwordConfirm, "field 'passwordConfirm'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view7f080186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mobile = null;
    target.retry = null;
    target.password = null;
    target.passwordConfirm = null;
    target.verifyCode = null;

    // Removing the listeners drops their references to the activity.
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
  }
}
