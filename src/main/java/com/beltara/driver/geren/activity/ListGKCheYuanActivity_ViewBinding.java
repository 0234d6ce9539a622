/*
 * Binds the rl_tx view of ListGKCheYuanActivity to its onTxClick method through a debounced click
 * listener. It keeps the target and the view so unbind can detach them.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListGKCheYuanActivity_ViewBinding implements Unbinder {
  private ListGKCheYuanActivity target;

  private View rlTxView;

  public ListGKCheYuanActivity_ViewBinding(ListGKCheYuanActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ListGKCheYuanActivity_ViewBinding(final ListGKCheYuanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rl_tx is missing; the message names the bound method.
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    rlTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListGKCheYuanActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlTxView.setOnClickListener(null);
    rlTxView = null;
  }
}
