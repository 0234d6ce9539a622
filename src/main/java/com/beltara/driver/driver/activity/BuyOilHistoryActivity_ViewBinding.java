/*
 * Binds BuyOilHistoryActivity's title, list and refresh layout, and sends bt_back clicks to
 * onBackClick through a debouncing listener. unbind clears those fields and the listener, and a
 * second call throws because target is already null.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BuyOilHistoryActivity_ViewBinding implements Unbinder {
  private BuyOilHistoryActivity target;

  private View btBackView;

  @UiThread
  public BuyOilHistoryActivity_ViewBinding(BuyOilHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyOilHistoryActivity_ViewBinding(final BuyOilHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SmartRefreshLayout.class);
    // The activity has no bt_back field. The view is kept only so unbind can detach its listener.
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
    BuyOilHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_list = null;
    target.sr_layout = null;

    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
