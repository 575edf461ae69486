/*
 * Connects the @BindView fields and @OnClick handler of MsgRichItemActivityNew to the views under
 * a source view. Each field is looked up by id with a required-view check that throws when the id
 * is missing or the view has the wrong type. save_pic, view_device and back_iv get debouncing
 * click listeners that all forward to target.onClick. unbind reverses this once, nulling the
 * fields and removing the listeners, and throws if it is called again.
 */
package com.rennerix.client_v1.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;

public class MsgRichItemActivityNew_ViewBinding implements Unbinder {
  private MsgRichItemActivityNew target;

  private View savePicView;
  private View viewDeviceView;
  private View backIvView;

  public MsgRichItemActivityNew_ViewBinding(MsgRichItemActivityNew target) {
    // Binds against the activity's decor view, so the lookups see the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MsgRichItemActivityNew_ViewBinding(final MsgRichItemActivityNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.save_pic, "field 'save_pic' and method 'onClick'");
    target.save_pic = Utils.castView(view, R.id.save_pic, "field 'save_pic'", TextView.class);
    savePicView = view;
    // Debounced, so a burst of taps in the same main-thread cycle reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pic_imei = Utils.findRequiredViewAsType(source, R.id.pic_imei, "field 'pic_imei'", TextView.class);
    target.pic_address = Utils.findRequiredViewAsType(source, R.id.pic_address, "field 'pic_address'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.pic_info, "field 'infoLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.view_device, "field 'view_device' and method 'onClick'");
    target.view_device = Utils.castView(view, R.id.view_device, "field 'view_device'", TextView.class);
    viewDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.warning_type = Utils.findRequiredViewAsType(source, R.id.waring_type, "field 'warning_type'", TextView.class);
    target.navigator = Utils.findRequiredViewAsType(source, R.id.navigator, "field 'navigator'", RelativeLayout.class);
    target.ll_msg_save = Utils.findRequiredViewAsType(source, R.id.ll_msg_save, "field 'll_msg_save'", LinearLayout.class);
    // back_iv has no field; only its listener is bound, and the view is kept in backIvView so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgRichItemActivityNew target = this.target;
    // target also serves as the bound flag: it is cleared first, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_pic = null;
    target.pic_imei = null;
    target.pic_address = null;
    target.infoLayout = null;
    target.title = null;
    target.progress = null;
    target.view_device = null;
    target.warning_type = null;
    target.navigator = null;
    target.ll_msg_save = null;

    // Listeners are removed through the kept view references, because the target's fields are
    // already null by this point.
    savePicView.setOnClickListener(null);
    savePicView = null;
    viewDeviceView.setOnClickListener(null);
    viewDeviceView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
