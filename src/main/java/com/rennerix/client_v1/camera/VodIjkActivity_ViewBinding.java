/*
 * Wires VodIjkActivity's annotated fields and click handler to the views of its layout. Each
 * required view is looked up in the source view and cast to its field's type. The date, tip, play
 * and snapshot views route clicks to VodIjkActivity.onClick. Those four views are kept so unbind
 * can detach their listeners and clear the activity's fields.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.view.RennerixVideoPlayer;
import com.rennerix.client_v1.view.TimeLineView;

public class VodIjkActivity_ViewBinding implements Unbinder {
  private VodIjkActivity target;

  private View viewDate;
  private View viewTip;
  private View viewPlay;
  private View viewSnap;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public VodIjkActivity_ViewBinding(VodIjkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VodIjkActivity_ViewBinding(final VodIjkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.vod_player, "field 'player'", RennerixVideoPlayer.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.vod_loading, "field 'loading'", ProgressBar.class);
    // The tip line is both a field and a click target; a tap on it repeats the list request.
    view = Utils.findRequiredView(source, R.id.vod_tip, "field 'tipView' and method 'onClick'");
    target.tipView = Utils.castView(view, R.id.vod_tip, "field 'tipView'", TextView.class);
    viewTip = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_date, "field 'dateView' and method 'onClick'");
    target.dateView = Utils.castView(view, R.id.vod_date, "field 'dateView'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vod_play, "field 'playView' and method 'onClick'");
    target.playView = Utils.castView(view, R.id.vod_play, "field 'playView'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The audio button is bound only as a field and gets no listener, so tapping it reaches no
    // handler here.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.vod_audio, "field 'audioView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vod_snap, "field 'snapView' and method 'onClick'");
    target.snapView = Utils.castView(view, R.id.vod_snap, "field 'snapView'", ImageView.class);
    viewSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The timeline has no click binding; the activity attaches its own touch listener after
    // binding.
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
  }

  /**
   * Clears the activity's view fields and detaches the four click listeners, so the views stop
   * holding the activity.
   */
  @Override
  public void unbind() {
    VodIjkActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.player = null;
    target.loading = null;
    target.tipView = null;
    target.dateView = null;
    target.playView = null;
    target.audioView = null;
    target.snapView = null;
    target.timeline = null;

    viewTip.setOnClickListener(null);
    viewTip = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSnap.setOnClickListener(null);
    viewSnap = null;
  }
}
