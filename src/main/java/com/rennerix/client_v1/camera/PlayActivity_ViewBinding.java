/*
 * Wires PlayActivity's annotated fields and click handler to the views of its layout. Each
 * required view is looked up in the source view and cast to the field's type. The four PTZ buttons
 * and the send button all route their clicks to PlayActivity.onClick. References to the clickable
 * views are kept so unbind can detach their listeners and clear the activity's fields.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_p.RennerixProgressBar;
import com.rennerix.client_v1.view.RennerixVideoPlayer;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  private View viewPtzUp;
  private View viewPtzDown;
  private View viewPtzLeft;
  private View viewPtzRight;
  private View viewAudioSend;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public PlayActivity_ViewBinding(PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'player'", RennerixVideoPlayer.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'progressBar'", RennerixProgressBar.class);
    target.audioText = Utils.findRequiredViewAsType(source, R.id.audio_text, "field 'audioText'", EditText.class);
    // audio_send is both a field and a click target, so one lookup serves both and the view is
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.audio_send, "field 'audioSend' and method 'onClick'");
    target.audioSend = Utils.castView(view, R.id.audio_send, "field 'audioSend'", ImageView.class);
    viewAudioSend = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so one tap
    // triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The PTZ buttons have no fields of their own; they are looked up only to attach the listener
    // and are kept privately so it can be removed later.
    view = Utils.findRequiredView(source, R.id.ptz_up, "method 'onClick'");
    viewPtzUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptz_down, "method 'onClick'");
    viewPtzDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptz_left, "method 'onClick'");
    viewPtzLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptz_right, "method 'onClick'");
    viewPtzRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener this binding set, so the views
   * stop holding the activity.
   */
  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.player = null;
    target.progressBar = null;
    target.audioText = null;
    target.audioSend = null;

    viewAudioSend.setOnClickListener(null);
    viewAudioSend = null;
    viewPtzUp.setOnClickListener(null);
    viewPtzUp = null;
    viewPtzDown.setOnClickListener(null);
    viewPtzDown = null;
    viewPtzLeft.setOnClickListener(null);
    viewPtzLeft = null;
    viewPtzRight.setOnClickListener(null);
    viewPtzRight = null;
  }
}
