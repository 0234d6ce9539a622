/*
 * Connects each annotated view field of ShenPiSelectActivity to its view by id, and clears those
 * fields again on unbind. Every lookup goes through Utils.findRequiredViewAsType, which casts the
 * view to the field's type; the quoted field name passed with each call describes the field if the
 * lookup fails.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShenPiSelectActivity_ViewBinding implements Unbinder {
  private ShenPiSelectActivity target;

  /**
   * Looks views up in the activity's decor view, so the content view must be set before binding,
   * as initView does just before ButterKnife.bind.
   */
  public ShenPiSelectActivity_ViewBinding(ShenPiSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShenPiSelectActivity_ViewBinding(ShenPiSelectActivity target, View source) {
    // Keeps the activity so that unbind can later clear the same fields.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_selectAll = Utils.findRequiredViewAsType(source, R.id.ll_selectAll, "field 'll_selectAll'", LinearLayout.class);
    target.llFiled = Utils.findRequiredViewAsType(source, R.id.llFiled, "field 'llFiled'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvSearchByTime = Utils.findRequiredViewAsType(source, R.id.tvSearchByTime, "field 'tvSearchByTime'", TextView.class);
    target.cb_selectAll = Utils.findRequiredViewAsType(source, R.id.cb_selectAll, "field 'cb_selectAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShenPiSelectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbinding.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.tv_title = null;
    target.tv_del = null;
    target.tv_null = null;
    target.bt_back = null;
    target.tv_money = null;
    target.tv_submit = null;
    target.ll_selectAll = null;
    target.llFiled = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchByTime = null;
    target.cb_selectAll = null;
  }
}
