/*
 * Implements ButterKnife's Unbinder for PickWaybillApplyAdapter.ViewHolder. The constructor finds
 * each of the nine views in the row by id and assigns it to the matching holder field, and unbind
 * sets those same fields back to null so the views can be released.
 */
package com.beltara.driver.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PickWaybillApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickWaybillApplyAdapter.ViewHolder target;

  public PickWaybillApplyAdapter$ViewHolder_ViewBinding(PickWaybillApplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row layout or the view has the wrong
    // class; the quoted field name goes into that error message.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.tv_route = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tv_route'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tv_waybill'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_refuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
  }

  @Override
  public void unbind() {
    PickWaybillApplyAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than doing nothing; target is cleared before the
    // fields, so each binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tv_route = null;
    target.tv_price = null;
    target.tv_waybill = null;
    target.tv_mark = null;
    target.tv_date = null;
    target.tv_refuse = null;
    target.tv_accept = null;
    target.tv_follow = null;
  }
}
