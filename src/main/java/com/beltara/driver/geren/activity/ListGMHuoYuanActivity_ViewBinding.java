/*
 * Wires the rl_tx view of ListGMHuoYuanActivity to its onTxClick method through a debouncing click
 * listener, and removes that wiring on unbind.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListGMHuoYuanActivity_ViewBinding implements Unbinder {

  private ListGMHuoYuanActivity target;

  private View rlTx;

  /**
   * Looks views up in the window's decor view, so it must run after setContentView.
   */
  public ListGMHuoYuanActivity_ViewBinding(ListGMHuoYuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListGMHuoYuanActivity_ViewBinding(ListGMHuoYuanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    rlTx = view;
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListGMHuoYuanActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlTx.setOnClickListener(null);
    rlTx = null;
  }
}
