/*
 * Connects ConsignorSearchWaybillActivity's @BindView fields to the views in its layout and clears
 * them again in unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument form accepts any root view that holds the same ids. unbind can succeed
 * only once per binding.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ConsignorSearchWaybillActivity_ViewBinding implements Unbinder {
  private ConsignorSearchWaybillActivity target;

  @UiThread
  public ConsignorSearchWaybillActivity_ViewBinding(ConsignorSearchWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignorSearchWaybillActivity_ViewBinding(ConsignorSearchWaybillActivity target,
      View source) {
    this.target = target;

    // Each lookup passes the view id and the expected class. Utils.findRequiredViewAsType throws
    // an exception naming the field when the view is missing or has another type, so the layout
    // must contain all seven ids with matching view classes.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignorSearchWaybillActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.bt_back = null;
    target.tv_search = null;
    target.et_filter = null;
    target.tab_pic = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
  }
}
