/*
 * Binds LookImgActivity's title TextView and three ImageViews by id and attaches click listeners
 * that forward to the activity's handlers. The back button gets a listener without being stored in
 * a field. unbind clears the activity's fields and detaches every listener, and it may be called
 * only once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class LookImgActivity_ViewBinding implements Unbinder {
  private LookImgActivity target;

  private View ivFhView;

  private View ivShView;

  private View ivXhView;

  private View btBackView;

  @UiThread
  public LookImgActivity_ViewBinding(LookImgActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookImgActivity_ViewBinding(final LookImgActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws when the id is not in the layout, and its message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_fh, "field 'iv_fh' and method 'onFhClick'");
    target.iv_fh = Utils.castView(view, R.id.iv_fh, "field 'iv_fh'", ImageView.class);
    // The view is kept so that unbind can remove its listener later.
    ivFhView = view;
    // DebouncingOnClickListener drops clicks that come right after another click, so a double tap
    // opens only one BigImgActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sh, "field 'iv_sh' and method 'onShClick'");
    target.iv_sh = Utils.castView(view, R.id.iv_sh, "field 'iv_sh'", ImageView.class);
    ivShView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xh, "field 'iv_xh' and method 'onXhClick'");
    target.iv_xh = Utils.castView(view, R.id.iv_xh, "field 'iv_xh'", ImageView.class);
    ivXhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXhClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookImgActivity target = this.target;
    // A second unbind finds target already null and throws, which shows the bindings were cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a later call fails the check above even if the steps below
    // throw.
    this.target = null;

    target.tv_title = null;
    target.iv_fh = null;
    target.iv_sh = null;
    target.iv_xh = null;

    ivFhView.setOnClickListener(null);
    ivFhView = null;
    ivShView.setOnClickListener(null);
    ivShView = null;
    ivXhView.setOnClickListener(null);
    ivXhView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
