/*
 * Binds the seven view fields of DriverPickWaybillMessageActivity by resource ID and clears them
 * again. The constructor looks each view up under a root view and assigns it straight into the
 * activity's package-visible fields. unbind() nulls the same fields. It works only once per
 * binding and throws if called again.
 */
package com.beltara.driver.driver.activity;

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

public class DriverPickWaybillMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind() sets it to null to mark them cleared.
   */
  private DriverPickWaybillMessageActivity target;

  @UiThread
  public DriverPickWaybillMessageActivity_ViewBinding(DriverPickWaybillMessageActivity target) {
    // Uses the window's decor view as the root, so the ID lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverPickWaybillMessageActivity_ViewBinding(DriverPickWaybillMessageActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the ID is absent under source or the view is not of
    // the given class, so a layout missing any of these views cannot bind.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPickWaybillMessageActivity target = this.target;
    // A second unbind() on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.bt_back = null;
    target.tv_title = null;
    target.iv_search = null;
    target.tab_pic = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
  }
}
