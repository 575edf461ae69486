/*
 * Connects MsgPushSetting's annotated fields to views in its layout, sends clicks on the time row
 * to its onClick, and undoes both in unbind. The one-argument constructor searches the activity's
 * decor view, so it needs the content view to be set already.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class MsgPushSetting_ViewBinding implements Unbinder {
  private MsgPushSetting target;

  private View view2131231139;

  public MsgPushSetting_ViewBinding(MsgPushSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and the given field
   * description appears in the error, so a layout mismatch fails here and not later.
   */
  public MsgPushSetting_ViewBinding(final MsgPushSetting target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.time_setting_ll, "field 'time_setting_ll' and method 'onClick'");
    target.time_setting_ll = Utils.castView(view, R.id.time_setting_ll, "field 'time_setting_ll'", LinearLayout.class);
    // Kept so that unbind can remove the click listener.
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.no_disturb_switch, "field 'mSwitch'", Switch.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'progress'", FrameLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgPushSetting target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.time_setting_ll = null;
    target.mSwitch = null;
    target.progress = null;
    target.toolbar_title = null;

    view2131231139.setOnClickListener(null);
    view2131231139 = null;
  }
}
