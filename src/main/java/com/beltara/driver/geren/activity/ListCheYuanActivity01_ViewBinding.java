/*
 * Connects the rl_tx view of a ListCheYuanActivity01 to its onTxClick method. The one-argument
 * constructor searches the window's decor view. The debouncing listener drops rapid repeat taps.
 * unbind removes the listener and clears both references, and a second unbind throws
 * IllegalStateException.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListCheYuanActivity01_ViewBinding implements Unbinder {
  private ListCheYuanActivity01 target;

  private View rlTx;

  public ListCheYuanActivity01_ViewBinding(ListCheYuanActivity01 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListCheYuanActivity01_ViewBinding(final ListCheYuanActivity01 target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no rl_tx view; the description string names the method
    // that needs it.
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
    // Clearing target first marks the binding as released, so a later call reaches the throw
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlTx.setOnClickListener(null);
    rlTx = null;
  }
}
