package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

/**
 * Binds CreateCameraActivity's view fields and click handlers to its layout. unbind undoes every
 * assignment made here.
 */
public class CreateCameraActivity_ViewBinding implements Unbinder {
  private CreateCameraActivity target;

  private View submitView;
  private View scanButtonView;
  private View cancelButtonView;

  /**
   * Searches from the window's decor view, so the activity must have set its content view before
   * this runs.
   */
  public CreateCameraActivity_ViewBinding(CreateCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateCameraActivity_ViewBinding(final CreateCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // One lookup serves two purposes: the bind button is stored in submit and also wired to
    // onClick.
    view = Utils.findRequiredView(source, R.id.bind_device_button, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.bind_device_button, "field 'submit'", TextView.class);
    submitView = view;
    // All three buttons call the same target.onClick, so the activity must tell them apart by the
    // clicked view's id. Debouncing drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_button, "method 'onClick'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateCameraActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNumber = null;
    target.mPassword = null;
    target.submit = null;
    target.toolbar_title = null;

    // Clearing the listeners stops the views from holding the activity through these anonymous
    // listener instances.
    submitView.setOnClickListener(null);
    submitView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
