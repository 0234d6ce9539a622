/*
 * Binds FpSelectActivity's title, header text, refresh layout and list fields through ButterKnife,
 * and routes clicks on the back button to onBackClick. unbind nulls those fields and detaches that
 * listener; calling it twice throws.
 */
package com.beltara.driver.consignor.activity;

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

public class FpSelectActivity_ViewBinding implements Unbinder {
  private FpSelectActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View btBackView;

  @UiThread
  public FpSelectActivity_ViewBinding(FpSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FpSelectActivity_ViewBinding(final FpSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.sr_layout = Utils.findRequiredViewAsType(source, R.id.sr_layout, "field 'sr_layout'", SmartRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    btBackView = view;
    // The debouncing listener drops clicks arriving in quick succession, so a rapid double tap
    // calls onBackClick once.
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
    FpSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_del = null;
    target.sr_layout = null;
    target.rv_list = null;

    // Without this the button would keep a listener holding the activity after unbinding.
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
