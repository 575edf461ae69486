package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * Searches from the decor view, so setContentView must already have run.
   */
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.snapshots, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyMsg = Utils.findRequiredViewAsType(source, R.id.ll_empty_msg, "field 'mEmptyMsg'", LinearLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.gallery_refresh, "field 'mSwipeContainer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any callback that still touches these fields gets null.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mEmptyMsg = null;
    target.mIvEmpty = null;
    target.toolbar_title = null;
    target.mSwipeContainer = null;
  }
}
