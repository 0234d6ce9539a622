/*
 * Connects the wallet screen's rl_tx row to ConsignorPurseActivity.onTxClick through ButterKnife
 * and undoes it on unbind. The row view is kept in a field so unbind can remove its listener.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ConsignorPurseActivity_ViewBinding implements Unbinder {
  private ConsignorPurseActivity target;

  private View view7f0a0607;

  @UiThread
  public ConsignorPurseActivity_ViewBinding(ConsignorPurseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignorPurseActivity_ViewBinding(final ConsignorPurseActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming onTxClick, if the layout lacks rl_tx.
    view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
    view7f0a0607 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap opens
    // the screen once.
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0607.setOnClickListener(null);
    view7f0a0607 = null;
  }
}
