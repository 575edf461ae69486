/*
 * Binds TimeAddActivity's views by id and clears them again. The one-argument constructor searches
 * the activity window's decor view; the two-argument one searches any given root. Each
 * findRequiredViewAsType lookup fails at once when the id is absent or the view has another type,
 * so a layout mismatch shows up while binding rather than later as a null field.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.view.RennerixPickerView;

public class TimeAddActivity_ViewBinding implements Unbinder {
  private TimeAddActivity target;

  public TimeAddActivity_ViewBinding(TimeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeAddActivity_ViewBinding(TimeAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'progress'", FrameLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.picker, "field 'pickerView'", RennerixPickerView.class);
    target.start_rb = Utils.findRequiredViewAsType(source, R.id.start_rb, "field 'start_rb'", RadioButton.class);
    target.end_rb = Utils.findRequiredViewAsType(source, R.id.end_rb, "field 'end_rb'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_gr, "field 'radioGroup'", RadioGroup.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeAddActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.pickerView = null;
    target.start_rb = null;
    target.end_rb = null;
    target.radioGroup = null;
    target.toolbar_title = null;
  }
}
