/*
 * Connects a TicketSelectActivity to its layout. The constructors look up nine views by resource
 * id and store each one in the activity field of the same name, and unbind clears those fields
 * again. The binding must be built after the activity's content view is set, because the lookups
 * search only the views already in the window.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TicketSelectActivity_ViewBinding implements Unbinder {
  private TicketSelectActivity target;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's current
   * layout can be found.
   */
  public TicketSelectActivity_ViewBinding(TicketSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class. The quoted field name appears in that error.
   */
  public TicketSelectActivity_ViewBinding(TicketSelectActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    // Clearing the reference before the fields means a second call to unbind hits the null check
    // and throws instead of running twice.
    TicketSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds none of the views this binding assigned.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.rl_noData = null;
    target.tv_title = null;
    target.tv_del = null;
    target.tv_null = null;
    target.bt_back = null;
    target.tv_money = null;
    target.tv_submit = null;
  }
}
