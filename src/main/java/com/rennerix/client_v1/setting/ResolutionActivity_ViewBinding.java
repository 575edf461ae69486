/*
 * Binds the toolbar and the two resolution check views into ResolutionActivity. Clicks on the
 * change button go to the activity's no-argument onClick through a debouncing listener. unbind
 * clears the fields, detaches the listener, and throws if it is called a second time.
 */
package com.rennerix.client_v1.setting;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class ResolutionActivity_ViewBinding implements Unbinder {
  private ResolutionActivity target;

  private View changeDpiButton;

  public ResolutionActivity_ViewBinding(ResolutionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResolutionActivity_ViewBinding(final ResolutionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mResolutionHigh = Utils.findRequiredViewAsType(source, R.id.dpi_high, "field 'mResolutionHigh'", CheckedTextView.class);
    target.mResolutionLow = Utils.findRequiredViewAsType(source, R.id.dpi_low, "field 'mResolutionLow'", CheckedTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_dpi_button, "method 'onClick'");
    changeDpiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResolutionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mResolutionHigh = null;
    target.mResolutionLow = null;

    // Detaching the listener drops its reference to the activity.
    changeDpiButton.setOnClickListener(null);
    changeDpiButton = null;
  }
}
