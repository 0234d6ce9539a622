/*
 * Links FleetSubWaybillActivity's view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as the root, so it
 * only works once the layout has been set. Each lookup throws if a view is missing or has a
 * different type.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FleetSubWaybillActivity_ViewBinding implements Unbinder {
  private FleetSubWaybillActivity target;

  @UiThread
  public FleetSubWaybillActivity_ViewBinding(FleetSubWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FleetSubWaybillActivity_ViewBinding(FleetSubWaybillActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the required view cannot be
    // found or cast.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
  }

  /**
   * This can run only once: it drops the target reference first, so a second call throws
   * IllegalStateException. It then nulls every bound field so the activity no longer holds the
   * views.
   */
  @CallSuper
  @Override
  public void unbind() {
    FleetSubWaybillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.iv_search = null;
    target.tab_pic = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
  }
}
