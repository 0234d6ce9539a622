/*
 * Wires GasPurseActivity to its layout. The constructor finds each bound view in the source view,
 * stores it in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers; unbind reverses all of this. The single-argument constructor searches the
 * window's decor view, so it only works after setContentView. Each lookup goes through
 * findRequiredView, which fails when an id is missing from the layout.
 */
package com.beltara.driver.gas.activity;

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

public class GasPurseActivity_ViewBinding implements Unbinder {
  private GasPurseActivity target;

  private View viewTime;

  private View viewBack;

  private View viewBag;

  private View viewTx;

  @UiThread
  public GasPurseActivity_ViewBinding(GasPurseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasPurseActivity_ViewBinding(final GasPurseActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // txtTime serves both as the tv_time field and as the click target for onTimeClick. The same
    // view is therefore cast once and also kept in viewTime so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.txtTime, "field 'tv_time' and method 'onTimeClick'");
    target.tv_time = Utils.castView(view, R.id.txtTime, "field 'tv_time'", TextView.class);
    viewTime = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick();
      }
    });
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txtMoney, "field 'txtMoney'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // bt_back has no field in the activity; only the view reference is kept, so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bag, "method 'onBagClick'");
    viewBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tx, "method 'onTxClick'");
    viewTx = view;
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
    GasPurseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.txtEmpty = null;
    target.txtMoney = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBag.setOnClickListener(null);
    viewBag = null;
    viewTx.setOnClickListener(null);
    viewTx = null;
  }
}
