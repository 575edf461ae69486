/*
 * Looks up the two views by id in source and assigns them to the target's fields;
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears both
 * fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.rennerix.client_v1.new_p;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class RennerixProgressBar_ViewBinding implements Unbinder {
  private RennerixProgressBar target;

  public RennerixProgressBar_ViewBinding(RennerixProgressBar target) {
    this(target, target);
  }

  public RennerixProgressBar_ViewBinding(RennerixProgressBar target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.pro_btn, "field 'progress'", ImageView.class);
    target.tipView = Utils.findRequiredViewAsType(source, R.id.pro_tip, "field 'tipView'", TextView.class);
  }

  @Override
  public void unbind() {
    RennerixProgressBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tipView = null;
  }
}
