/*
 * Binds BuyOilActivity's two price labels and its amount field. It wires tv_cancel to
 * onCancelClick and tv_pay to onPayClick through debouncing listeners, which ignore extra taps
 * until the previous click has been handled. unbind nulls the three fields, detaches both
 * listeners and throws if called a second time.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class BuyOilActivity_ViewBinding implements Unbinder {
  private BuyOilActivity target;

  private View tvCancelView;

  private View tvPayView;

  @UiThread
  public BuyOilActivity_ViewBinding(BuyOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyOilActivity_ViewBinding(final BuyOilActivity target, View source) {
    this.target = target;

    View view;
    target.tv_price_name = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'tv_price_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    // The activity has no fields for the cancel and pay views. They are held here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onPayClick'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyOilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tv_price_name = null;
    target.tv_price = null;
    target.et_price = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
