/*
 * Assigns the seven @BindView fields of ConsignorSubWaybillActivity from its layout and releases
 * them in unbind. The activity-only constructor looks views up under the window decor view, and
 * the two-argument form accepts any root view holding the same ids.
 */
package com.beltara.driver.consignor.activity;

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

public class ConsignorSubWaybillActivity_ViewBinding implements Unbinder {
  private ConsignorSubWaybillActivity target;

  @UiThread
  public ConsignorSubWaybillActivity_ViewBinding(ConsignorSubWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignorSubWaybillActivity_ViewBinding(ConsignorSubWaybillActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when an id is absent or its view has another class, and
    // the message names the field. A layout that drops or retypes one of these views therefore
    // fails when binding.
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
    ConsignorSubWaybillActivity target = this.target;
    // A binding can be released only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled so the activity keeps no references to them after unbind.
    target.bt_back = null;
    target.tv_title = null;
    target.iv_search = null;
    target.tab_pic = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
  }
}
