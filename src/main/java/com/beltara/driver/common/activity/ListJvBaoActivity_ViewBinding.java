/*
 * ButterKnife binding for ListJvBaoActivity: the constructor finds rl_tx in the given view tree,
 * failing if it is absent, and routes its clicks through a debouncing listener to onTxClick.
 * unbind detaches that listener and drops both references.
 */
package com.beltara.driver.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListJvBaoActivity_ViewBinding implements Unbinder {
  private ListJvBaoActivity target;

  private View rlTx;

  public ListJvBaoActivity_ViewBinding(ListJvBaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListJvBaoActivity_ViewBinding(final ListJvBaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    rlTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListJvBaoActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rlTx.setOnClickListener(null);
    rlTx = null;
  }
}
