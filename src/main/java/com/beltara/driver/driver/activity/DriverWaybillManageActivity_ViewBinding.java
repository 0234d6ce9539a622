/*
 * Binds the activity's view fields by looking up each id in a root view and checking its type
 * through ButterKnife's Utils, which fails when a required view is absent. unbind nulls the same
 * fields and releases the target.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DriverWaybillManageActivity_ViewBinding implements Unbinder {
  private DriverWaybillManageActivity target;

  public DriverWaybillManageActivity_ViewBinding(DriverWaybillManageActivity target) {
    // Uses the window's decor view as the root, so it must be called after the layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DriverWaybillManageActivity_ViewBinding(DriverWaybillManageActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverWaybillManageActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling the
    // fields twice.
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
