/*
 * Binds the views of ConsignorWaybillSearchActivity's layout to the activity's fields by resource
 * id, and later clears them. Construction looks up each id under a root view and stores the typed
 * view straight into the matching field, so the activity can use its fields only after a binder
 * has been created. unbind releases this binder's hold on the activity and sets every bound field
 * back to null; it works once, and a second call throws.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConsignorWaybillSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ConsignorWaybillSearchActivity target;

  @UiThread
  public ConsignorWaybillSearchActivity_ViewBinding(ConsignorWaybillSearchActivity target) {
    // With no root given, searches the window's decor view, so any id anywhere in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignorWaybillSearchActivity_ViewBinding(ConsignorWaybillSearchActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field description is used in that error message.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    // Bound as SmartRefreshLayout, the declared type of the activity's field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, so no type check is made for this field.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.rl_exclude = Utils.findRequiredViewAsType(source, R.id.rl_exclude, "field 'rl_exclude'", RelativeLayout.class);
    // Must be the Material FloatingActionButton class, or the typed lookup fails.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_extra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'll_extra'", LinearLayout.class);
    target.tv_data_total = Utils.findRequiredViewAsType(source, R.id.tv_data_total, "field 'tv_data_total'", TextView.class);
    target.tv_data_desc = Utils.findRequiredViewAsType(source, R.id.tv_data_desc, "field 'tv_data_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsignorWaybillSearchActivity target = this.target;
    // Guards against a second unbind, since the target has already been cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so this binder no longer refers to the activity even if
    // the steps below are interrupted.
    this.target = null;

    // Every field set in the constructor is nulled here; a field bound above but left out of this
    // list would keep its view reachable from the activity after unbind.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.v_line = null;
    target.tv_status = null;
    target.tv_date = null;
    target.iv_status = null;
    target.iv_date = null;
    target.ll_status = null;
    target.ll_date = null;
    target.rl_exclude = null;
    target.fab = null;
    target.rl_data = null;
    target.rl_noData = null;
    target.et_search = null;
    target.tv_search = null;
    target.ll_extra = null;
    target.tv_data_total = null;
    target.tv_data_desc = null;
  }
}
