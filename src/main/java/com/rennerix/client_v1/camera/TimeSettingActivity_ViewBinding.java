/*
 * Binds TimeSettingActivity's toolbar, swipe list, progress frame and title by id, searching the
 * window's decor view unless another root is given, and nulls them on unbind. A missing id or
 * wrong view type fails during binding.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.view.SwipeRecyclerView;

public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeSettingActivity_ViewBinding(TimeSettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.time_list = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'time_list'", SwipeRecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'progress'", FrameLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeSettingActivity target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.time_list = null;
    target.progress = null;
    target.toolbar_title = null;
  }
}
