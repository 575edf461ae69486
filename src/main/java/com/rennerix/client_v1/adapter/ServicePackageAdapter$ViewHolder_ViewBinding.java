/*
 * Binds a ServicePackageAdapter.ViewHolder's tv_package_name field to the TextView with id
 * tv_package_name in the given item view, and clears that field again on unbind. The binding holds
 * the holder until unbind is called.
 */
package com.rennerix.client_v1.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class ServicePackageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServicePackageAdapter.ViewHolder target;

  @UiThread
  public ServicePackageAdapter$ViewHolder_ViewBinding(ServicePackageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_package_name = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tv_package_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePackageAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_package_name = null;
  }
}
