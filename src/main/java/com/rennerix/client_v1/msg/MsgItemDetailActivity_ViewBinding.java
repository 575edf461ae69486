/*
 * Binds the toolbar and the two text views of MsgItemDetailActivity by resource id, searching the
 * window's decor view when only the activity is given. unbind clears the fields and forgets the
 * target, so calling it twice throws IllegalStateException.
 */
package com.rennerix.client_v1.msg;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class MsgItemDetailActivity_ViewBinding implements Unbinder {
  private MsgItemDetailActivity target;

  public MsgItemDetailActivity_ViewBinding(MsgItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgItemDetailActivity_ViewBinding(MsgItemDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgItemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, which is what makes a repeat call fail.
    this.target = null;

    target.toolbar = null;
    target.tv_title = null;
    target.tv_msg = null;
  }
}
