/*
 * Connects PhotoActivity's annotated fields to its layout views, sends clicks on the back, share
 * and save views to its onClick, and undoes all of this in unbind. The one-argument constructor
 * searches the activity's decor view.
 */
package com.rennerix.client_v1.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view2131230770;

  private View view2131230789;

  private View view2131230788;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // The back and share views are stored in activity fields and also kept here for their
    // listeners. The save view has no activity field and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view2131230770 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing id or a wrong view type throws here, with the field name in the message.
    target.navigator = Utils.findRequiredViewAsType(source, R.id.navigator, "field 'navigator'", RelativeLayout.class);
    target.rl_share_save = Utils.findRequiredViewAsType(source, R.id.rl_share_save, "field 'rl_share_save'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share_photo, "field 'btn_share_photo' and method 'onClick'");
    target.btn_share_photo = Utils.castView(view, R.id.btn_share_photo, "field 'btn_share_photo'", TextView.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_photo, "method 'onClick'");
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields and listeners to null releases this object's and the activity's
    // references to the views.
    target.back_iv = null;
    target.navigator = null;
    target.rl_share_save = null;
    target.progress = null;
    target.btn_share_photo = null;

    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
