/*
 * Connects a TicketSelectDetailActivity to its layout. The constructors look up seventeen views by
 * resource id and store each one in the activity field of the same name, and unbind sets all of
 * them back to null. ButterKnife.bind in the activity's initView creates this binding right after
 * setContentView, because the lookups only see views already in the window.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TicketSelectDetailActivity_ViewBinding implements Unbinder {
  private TicketSelectDetailActivity target;

  /**
   * Takes the window's decor view as the root, so the whole current layout is searched.
   */
  public TicketSelectDetailActivity_ViewBinding(TicketSelectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id absent from source, or one bound to a view of another class, makes the lookup throw with
   * the quoted field name in the message. The layout therefore has to contain all seventeen ids
   * with matching view types.
   */
  public TicketSelectDetailActivity_ViewBinding(TicketSelectDetailActivity target, View source) {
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
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_ticket_title = Utils.findRequiredViewAsType(source, R.id.tv_ticket_title, "field 'tv_ticket_title'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any repeated unbind throw instead of running again.
    TicketSelectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity keeps no references to the views this binding
    // assigned.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.tv_title = null;
    target.tv_del = null;
    target.tv_null = null;
    target.bt_back = null;
    target.tv_money = null;
    target.tv_submit = null;
    target.tv_mark = null;
    target.tv_number = null;
    target.tv_ticket_title = null;
    target.tv_copy = null;
    target.tv_count = null;
    target.tv_time = null;
    target.ll_mark = null;
    target.ll_time = null;
  }
}
