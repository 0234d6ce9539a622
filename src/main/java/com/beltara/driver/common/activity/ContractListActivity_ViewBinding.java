/*
 * Wires ContractListActivity's three annotated view fields from a layout tree and attaches a
 * debounced click listener to the back button that calls onBackClick. The back button view is kept
 * so unbind can detach that listener. unbind clears the fields and listener once and throws if it
 * is called again.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContractListActivity_ViewBinding implements Unbinder {
  private ContractListActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View btBackView;

  public ContractListActivity_ViewBinding(ContractListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractListActivity_ViewBinding(final ContractListActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SmartRefreshLayout.class);
    // The quoted text names the bound method in the error raised when bt_back is missing.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    btBackView = view;
    // Uses ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks, so a quick
    // double tap calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContractListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_title = null;
    target.sr_layout = null;

    // Detaching the listener drops its reference to the activity before the view reference is
    // released.
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
