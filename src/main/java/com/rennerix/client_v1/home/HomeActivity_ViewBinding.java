/*
 * Connects a HomeActivity to the views in its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches click and text-change listeners
 * that forward to the activity's onClick and onKeywordChanged methods. Each view that gets a
 * listener is also kept in a field here, so that unbind can detach the listener and null the
 * activity's view fields. unbind may run only once per binding; a second call throws.
 */
package com.rennerix.client_v1.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennerix.client_v1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets this to null, which is also how it detects
   * that bindings were already cleared.
   */
  private HomeActivity target;

  /**
   * Each of these view fields holds a view that had a listener attached, kept only so unbind can
   * remove that listener later.
   */
  private View view7f08005f;

  private View view7f08008e;

  /**
   * Kept as a named instance because removeTextChangedListener in unbind needs the same object
   * that was added.
   */
  private TextWatcher view7f08008eTextWatcher;

  private View view7f08003e;

  private View view7f08000d;

  private View view7f080064;

  private View view7f08000b;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws an IllegalStateException, naming the field or method from
   * its description string, when the id is absent from source. A broken layout therefore fails
   * here rather than leaving a null field.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cameras, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyMsg = Utils.findRequiredViewAsType(source, R.id.ll_empty_msg, "field 'mEmptyMsg'", LinearLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    // The clear view is both stored on the activity and wired to onClick, so it is looked up once
    // as a plain View and then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear_ll' and method 'onClick'");
    target.clear_ll = Utils.castView(view, R.id.clear, "field 'clear_ll'", RelativeLayout.class);
    view7f08005f = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a quick double tap
    // yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'et_keyword' and method 'onKeywordChanged'");
    target.et_keyword = Utils.castView(view, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    view7f08008e = view;
    // Only onTextChanged is forwarded to the activity; the before and after callbacks are
    // intentionally empty.
    view7f08008eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onKeywordChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f08008eTextWatcher);
    // The filter, account, resolution and about views are not stored on the activity. They share
    // the same onClick handler, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_set, "method 'onClick'");
    view7f08000d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.resolution, "method 'onClick'");
    view7f080064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    view7f08000b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears target first and throws if it was already null, so a repeated unbind fails instead of
   * touching views twice. It then nulls every bound field on the activity and detaches each
   * listener.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mSwipeContainer = null;
    target.mRecyclerView = null;
    target.mEmptyMsg = null;
    target.mIvEmpty = null;
    target.clear_ll = null;
    target.toolbar_title = null;
    target.et_keyword = null;

    // Listeners are detached before each view reference is dropped, so the views stop holding
    // anonymous listeners that point back to the activity.
    view7f08005f.setOnClickListener(null);
    view7f08005f = null;
    ((TextView) view7f08008e).removeTextChangedListener(view7f08008eTextWatcher);
    view7f08008eTextWatcher = null;
    view7f08008e = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08000d.setOnClickListener(null);
    view7f08000d = null;
    view7f080064.setOnClickListener(null);
    view7f080064 = null;
    view7f08000b.setOnClickListener(null);
    view7f08000b = null;
  }
}
