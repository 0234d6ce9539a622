/*
 * Binds the activity's annotated view fields to views found by id in a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the activity's window decor view as
 * that root, so setContentView must already have run when ButterKnife.bind creates this binding.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GasBuyOilOrderActivity_ViewBinding implements Unbinder {
  private GasBuyOilOrderActivity target;

  public GasBuyOilOrderActivity_ViewBinding(GasBuyOilOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasBuyOilOrderActivity_ViewBinding(GasBuyOilOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field, so layout mismatches show up at bind time.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_noMore = Utils.findRequiredViewAsType(source, R.id.tv_noMore, "field 'tv_noMore'", TextView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    // v_line is declared as a plain View, so it needs no type check.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    GasBuyOilOrderActivity target = this.target;
    // A second unbind throws, because the first call clears target before it releases the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity keeps no references to the bound views.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_noMore = null;
    target.tv_noData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_status = null;
    target.ll_date = null;
    target.tv_status = null;
    target.tv_date = null;
    target.tab_pic = null;
    target.v_line = null;
  }
}
