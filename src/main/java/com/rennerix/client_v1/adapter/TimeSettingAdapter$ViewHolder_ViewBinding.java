/*
 * Binds a TimeSettingAdapter.ViewHolder's four view fields to views found by id in the item view,
 * and nulls them on unbind. time_tv comes from tv_title and tv_delete from tv_item_delete, so
 * those field names differ from their ids.
 */
package com.rennerix.client_v1.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class TimeSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeSettingAdapter.ViewHolder target;

  @UiThread
  public TimeSettingAdapter$ViewHolder_ViewBinding(TimeSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found is not of the
    // expected class.
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'time_tv'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.ll_hidden = Utils.findRequiredViewAsType(source, R.id.ll_hidden, "field 'll_hidden'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_item_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSettingAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_tv = null;
    target.ll_item = null;
    target.ll_hidden = null;
    target.tv_delete = null;
  }
}
