/*
 * Connects the rl_tx view of ListGKHuoYuanActivity to its onTxClick method and detaches it again
 * on unbind; ButterKnife.bind in the activity creates this binding.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListGKHuoYuanActivity_ViewBinding implements Unbinder {
  private ListGKHuoYuanActivity target;

  private View rlTxView;

  public ListGKHuoYuanActivity_ViewBinding(ListGKHuoYuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListGKHuoYuanActivity_ViewBinding(final ListGKHuoYuanActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rl_tx is missing from source; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    rlTxView = view;
    // Ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListGKHuoYuanActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlTxView.setOnClickListener(null);
    rlTxView = null;
  }
}
