/*
 * Binds SmsActivity's toolbar, captcha image, captcha input, mobile input and title views from a
 * root view into the activity's fields. Clicks on the captcha image and on the submit view go to
 * the activity's onClick. unbind clears those fields, detaches both listeners and may be called
 * only once.
 */
package com.rennerix.client_v1.sms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class SmsActivity_ViewBinding implements Unbinder {
  private SmsActivity target;

  private View imgCaptchaView;

  private View submitView;

  public SmsActivity_ViewBinding(SmsActivity target) {
    // The decor view is the root, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  public SmsActivity_ViewBinding(final SmsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The captcha image is both a bound field and a click source, so it is found once and then
    // cast to ImageView. castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.imgCaptcha, "field 'imgCaptcha' and method 'onClick'");
    target.imgCaptcha = Utils.castView(view, R.id.imgCaptcha, "field 'imgCaptcha'", ImageView.class);
    imgCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmsActivity target = this.target;
    // A repeated unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgCaptcha = null;
    target.captcha = null;
    target.mobile = null;
    target.toolbar_title = null;

    imgCaptchaView.setOnClickListener(null);
    imgCaptchaView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
