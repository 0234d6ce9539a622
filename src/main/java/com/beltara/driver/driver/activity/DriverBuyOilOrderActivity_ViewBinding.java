/*
 * Connects the seven views of DriverBuyOilOrderActivity to its fields by id, and clears them again
 * on unbind. Construction looks each view up in the given source and checks its type; unbind
 * empties the fields once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DriverBuyOilOrderActivity_ViewBinding implements Unbinder {
  private DriverBuyOilOrderActivity target;

  public DriverBuyOilOrderActivity_ViewBinding(DriverBuyOilOrderActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  public DriverBuyOilOrderActivity_ViewBinding(DriverBuyOilOrderActivity target, View source) {
    this.target = target;

    // The lookup fails at once if the id is missing or the view has another type, instead of
    // leaving the field null.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_noMore = Utils.findRequiredViewAsType(source, R.id.tv_noMore, "field 'tv_noMore'", TextView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
  }

  @Override
  public void unbind() {
    DriverBuyOilOrderActivity target = this.target;
    // A second unbind call throws, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.tv_noMore = null;
    target.tv_noData = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tab_pic = null;
  }
}
