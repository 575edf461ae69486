/*
 * Binds ActMsgList's four view fields by resource id and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as the search root. unbind nulls
 * the target first, so a second call throws IllegalStateException.
 */
package com.rennerix.client_v1.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.weiying.frefreshrecyclerview.FamiliarRefreshRecyclerView;

public class ActMsgList_ViewBinding implements Unbinder {
  private ActMsgList target;

  public ActMsgList_ViewBinding(ActMsgList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActMsgList_ViewBinding(ActMsgList target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type, failing if the view is
    // missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", FamiliarRefreshRecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ActMsgList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvList = null;
    target.main = null;
    target.toolbar_title = null;
  }
}
