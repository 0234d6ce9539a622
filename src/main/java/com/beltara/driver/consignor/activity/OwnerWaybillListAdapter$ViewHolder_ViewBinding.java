/*
 * Links each view field of the adapter's row holder to its view inside one inflated row, and
 * clears those links again. The constructor looks up all fifteen views by id in the given row view
 * and writes them into the holder. unbind sets the same fifteen fields back to null and accepts
 * only one call per binding.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class OwnerWaybillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private OwnerWaybillListAdapter.ViewHolder target;

  /**
   * source must be the row view that contains every id below, and the holder must come from
   * OwnerWaybillListAdapter, whose fields this writes directly.
   */
  public OwnerWaybillListAdapter$ViewHolder_ViewBinding(OwnerWaybillListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // source or the view is of another class, so a layout missing any of these ids cannot be
    // bound.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_restWeight = Utils.findRequiredViewAsType(source, R.id.tv_restWeight, "field 'tv_restWeight'", TextView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.rl_operate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rl_operate'", RelativeLayout.class);
    target.tv_remove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.img_uncheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'img_uncheck'", ImageView.class);
    target.img_selected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'img_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field before nulling the views makes a
    // repeated unbind throw instead of silently running twice.
    OwnerWaybillListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the holder from keeping the row's views reachable after
    // unbinding.
    target.tv_id = null;
    target.tv_status = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
    target.tv_weight = null;
    target.tv_restWeight = null;
    target.tv_release = null;
    target.img_pic = null;
    target.rl_select = null;
    target.rl_operate = null;
    target.tv_remove = null;
    target.ll_item = null;
    target.img_uncheck = null;
    target.img_selected = null;
  }
}
