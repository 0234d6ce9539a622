/*
 * Assigns each bound view field of GasOilOrderActivity by id from a root view, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches a given root. Each lookup is required and throws if the id is absent
 * or the view is not of the expected type. unbind may run only once: it detaches the target and
 * nulls every field, and a second call throws.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GasOilOrderActivity_ViewBinding implements Unbinder {
  private GasOilOrderActivity target;

  public GasOilOrderActivity_ViewBinding(GasOilOrderActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public GasOilOrderActivity_ViewBinding(GasOilOrderActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
    // v_line is declared as a plain View, so it uses the untyped lookup with no cast.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.ll_statusOption = Utils.findRequiredViewAsType(source, R.id.ll_statusOption, "field 'll_statusOption'", LinearLayout.class);
    target.ll_dateOption = Utils.findRequiredViewAsType(source, R.id.ll_dateOption, "field 'll_dateOption'", LinearLayout.class);
    target.ll_dateRange = Utils.findRequiredViewAsType(source, R.id.ll_dateRange, "field 'll_dateRange'", LinearLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.gv_date = Utils.findRequiredViewAsType(source, R.id.gv_date, "field 'gv_date'", GridView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_data_total = Utils.findRequiredViewAsType(source, R.id.tv_data_total, "field 'tv_data_total'", TextView.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
  }

  @Override
  public void unbind() {
    GasOilOrderActivity target = this.target;
    // Target is cleared before the fields, so a repeated call hits this check and throws rather
    // than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them after this
    // point sees null.
    target.bt_back = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_data = null;
    target.rl_noData = null;
    target.ll_status = null;
    target.ll_date = null;
    target.tv_status = null;
    target.tv_date = null;
    target.tab_pic = null;
    target.v_line = null;
    target.ll_statusOption = null;
    target.ll_dateOption = null;
    target.ll_dateRange = null;
    target.lv_content = null;
    target.gv_date = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_submit = null;
    target.tv_cancel = null;
    target.tv_data_total = null;
    target.tv_money_total = null;
  }
}
