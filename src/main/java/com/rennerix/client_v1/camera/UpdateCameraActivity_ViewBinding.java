/*
 * Connects UpdateCameraActivity's annotated fields and its click handler to views under a root
 * view. The constructor looks up each id with ButterKnife's Utils helpers, casts the view to the
 * field's type, and gives the three clickable views debounced listeners that forward to the
 * activity's onClick. unbind undoes this by nulling the fields and clearing the listeners, and a
 * second unbind throws IllegalStateException.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class UpdateCameraActivity_ViewBinding implements Unbinder {
  private UpdateCameraActivity target;

  private View updateCameraButtonView;
  private View pushRowView;
  private View unbindCameraButtonView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public UpdateCameraActivity_ViewBinding(UpdateCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateCameraActivity_ViewBinding(final UpdateCameraActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.camera_name_edit = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'camera_name_edit'", EditText.class);
    View view;
    // One lookup serves both the modify_btn field and the click handler, so the view is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.update_camera_button, "field 'modify_btn' and method 'onClick'");
    target.modify_btn = Utils.castView(view, R.id.update_camera_button, "field 'modify_btn'", Button.class);
    updateCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.modify_name = Utils.findRequiredViewAsType(source, R.id.modify_name, "field 'modify_name'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.push_row, "field 'push_row' and method 'onClick'");
    target.push_row = Utils.castView(view, R.id.push_row, "field 'push_row'", TableRow.class);
    pushRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The unbind button has no field; the view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.unbind_camera_button, "method 'onClick'");
    unbindCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateCameraActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.camera_name_edit = null;
    target.modify_btn = null;
    target.modify_name = null;
    target.push_row = null;
    target.toolbar_title = null;

    // Clearing the listeners stops the views from holding handlers that call into the released
    // activity.
    updateCameraButtonView.setOnClickListener(null);
    updateCameraButtonView = null;
    pushRowView.setOnClickListener(null);
    pushRowView = null;
    unbindCameraButtonView.setOnClickListener(null);
    unbindCameraButtonView = null;
  }
}
