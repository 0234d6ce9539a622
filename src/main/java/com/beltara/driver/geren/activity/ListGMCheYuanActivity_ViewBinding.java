/*
 * Wires the activity's rl_tx view to onTxClick and removes that wiring on unbind. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListGMCheYuanActivity_ViewBinding implements Unbinder {
  private ListGMCheYuanActivity target;

  private View rlTxView;

  @UiThread
  public ListGMCheYuanActivity_ViewBinding(ListGMCheYuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListGMCheYuanActivity_ViewBinding(final ListGMCheYuanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    rlTxView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onTxClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListGMCheYuanActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlTxView.setOnClickListener(null);
    rlTxView = null;
  }
}
