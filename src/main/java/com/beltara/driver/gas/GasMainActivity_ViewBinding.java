/*
 * Connects GasMainActivity's annotated fields and click methods to views found under a root view.
 * It assigns tv_loc and iv_vip, then gives each of five rows a debouncing click listener that
 * calls one handler on the activity. The one-argument constructor uses the window's decor view as
 * the root. unbind clears the fields, detaches every listener and drops the target, and a second
 * call throws IllegalStateException.
 */
package com.beltara.driver.gas;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GasMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GasMainActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View scanView;
  private View releaseView;
  private View listView;
  private View oilOrderListView;
  private View informationView;

  public GasMainActivity_ViewBinding(GasMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasMainActivity_ViewBinding(final GasMainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife fails with the quoted field or method name when a required view is missing or
    // has the wrong type.
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onScanClick'");
    scanView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap does not start two
    // scans or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_release, "method 'onReleaseClick'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list, "method 'onListClick'");
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oilOrderList, "method 'onOilOrderList'");
    oilOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOilOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_information, "method 'onInformationClick'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInformationClick();
      }
    });
  }

  @Override
  public void unbind() {
    GasMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind fails at the check above.
    this.target = null;

    target.tv_loc = null;
    target.iv_vip = null;

    scanView.setOnClickListener(null);
    scanView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    listView.setOnClickListener(null);
    listView = null;
    oilOrderListView.setOnClickListener(null);
    oilOrderListView = null;
    informationView.setOnClickListener(null);
    informationView = null;
  }
}
