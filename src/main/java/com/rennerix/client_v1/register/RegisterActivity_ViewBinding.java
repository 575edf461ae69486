/*
 * Binds RegisterActivity's annotated fields to the views found by id under a source view and
 * routes clicks on retry and submit to its onClick. All binding happens once in the constructor.
 * unbind nulls the fields, detaches both listeners and fails if called a second time.
 */
package com.rennerix.client_v1.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View retryView;
  private View submitView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the window's decor view, which holds the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", Button.class);
    // Kept so unbind can still detach the listener after the activity's field has been nulled.
    retryView = view;
    // The debouncing listener drops clicks until the main looper runs its next message, so two
    // clicks handled in one pass send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.toolbar = null;
    target.mobile = null;
    target.retry = null;
    target.password = null;
    target.verifyCode = null;
    target.toolbar_title = null;
    target.submit = null;

    retryView.setOnClickListener(null);
    retryView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
