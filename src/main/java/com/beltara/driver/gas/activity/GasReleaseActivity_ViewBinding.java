/*
 * Binds GasReleaseActivity's empty-state layout and back button. The constructor finds ll_empty
 * and attaches a debounced click listener on iv_back that calls onBackClcik, and unbind clears
 * both. The single-argument form searches the window's decor view, so the content view must be set
 * first.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GasReleaseActivity_ViewBinding implements Unbinder {
  private GasReleaseActivity target;

  private View viewBack;

  @UiThread
  public GasReleaseActivity_ViewBinding(GasReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasReleaseActivity_ViewBinding(final GasReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClcik'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClcik();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasReleaseActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;

    // Removing the listener drops the back button's hold on the anonymous listener, which captures
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
