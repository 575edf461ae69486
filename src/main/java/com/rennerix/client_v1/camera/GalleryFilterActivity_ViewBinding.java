package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

/**
 * Binds GalleryFilterActivity's toolbar, both date fields and the submit button. This class
 * attaches no click handlers.
 */
public class GalleryFilterActivity_ViewBinding implements Unbinder {
  private GalleryFilterActivity target;

  /**
   * Searches from the decor view, so the content view must be set first.
   */
  public GalleryFilterActivity_ViewBinding(GalleryFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryFilterActivity_ViewBinding(GalleryFilterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'mStartDate'", EditText.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    GalleryFilterActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mSubmit = null;
  }
}
