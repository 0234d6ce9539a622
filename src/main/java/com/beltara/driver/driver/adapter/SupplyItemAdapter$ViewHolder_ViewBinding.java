/*
 * Connects the row fields of SupplyItemAdapter.ViewHolder to the views of an inflated item_supply
 * layout and later disconnects them. The constructor looks up each view by its id in the given
 * source view and writes it into the matching holder field. unbind nulls those same fields and
 * releases the holder. The adapter reaches this constructor through ButterKnife.bind(holder,
 * view), so the ids here must exist in the layout and the view classes must match the field types
 * declared with @BindView in the holder.
 */
package com.beltara.driver.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SupplyItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private SupplyItemAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call throws an exception naming the quoted field if the id is
   * absent from source or the view has another class. So a layout that lacks any one of these
   * views cannot produce a bound holder.
   */
  public SupplyItemAdapter$ViewHolder_ViewBinding(SupplyItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text only feeds the error message, and the lookup uses the R.id value. Renaming a
    // holder field therefore means changing both the assignment target and this text.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.tv_startAddress = Utils.findRequiredViewAsType(source, R.id.tv_startAddress, "field 'tv_startAddress'", TextView.class);
    target.tv_endAddress = Utils.findRequiredViewAsType(source, R.id.tv_endAddress, "field 'tv_endAddress'", TextView.class);
    target.iv_mode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    target.tv_releaseTime = Utils.findRequiredViewAsType(source, R.id.tv_releaseTime, "field 'tv_releaseTime'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_priceUnit = Utils.findRequiredViewAsType(source, R.id.tv_priceUnit, "field 'tv_priceUnit'", TextView.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    target.tv_cargoInfo = Utils.findRequiredViewAsType(source, R.id.tv_cargoInfo, "field 'tv_cargoInfo'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.iv_hotStatus = Utils.findRequiredViewAsType(source, R.id.iv_hotStatus, "field 'iv_hotStatus'", ImageView.class);
    target.tv_huoPriceType = Utils.findRequiredViewAsType(source, R.id.tv_huoPriceType, "field 'tv_huoPriceType'", TextView.class);
    target.tv_pickCount = Utils.findRequiredViewAsType(source, R.id.tv_pickCount, "field 'tv_pickCount'", TextView.class);
    target.tv_chatCount = Utils.findRequiredViewAsType(source, R.id.tv_chatCount, "field 'tv_chatCount'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.tv_operateDesc = Utils.findRequiredViewAsType(source, R.id.tv_operateDesc, "field 'tv_operateDesc'", TextView.class);
    target.ll_toStart = Utils.findRequiredViewAsType(source, R.id.ll_toStart, "field 'll_toStart'", LinearLayout.class);
    target.tv_toStart = Utils.findRequiredViewAsType(source, R.id.tv_toStart, "field 'tv_toStart'", TextView.class);
    target.tv_bowerCount = Utils.findRequiredViewAsType(source, R.id.tv_bowerCount, "field 'tv_bowerCount'", TextView.class);
    target.ll_pick = Utils.findRequiredViewAsType(source, R.id.ll_pick, "field 'll_pick'", LinearLayout.class);
    target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
  }

  /**
   * Drops every view reference the holder got from the constructor so the views are no longer
   * reachable through it.
   */
  @Override
  public void unbind() {
    SupplyItemAdapter.ViewHolder target = this.target;
    // A second call to unbind ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released from this point on.
    this.target = null;

    // After this block every bound field in the holder is null, so holder code that reads them
    // after unbind gets a NullPointerException.
    target.cardView = null;
    target.tv_startAddress = null;
    target.tv_endAddress = null;
    target.iv_mode = null;
    target.tv_releaseTime = null;
    target.tv_distance = null;
    target.tv_price = null;
    target.tv_priceUnit = null;
    target.tv_carInfo = null;
    target.tv_cargoInfo = null;
    target.progressBar = null;
    target.iv_hotStatus = null;
    target.tv_huoPriceType = null;
    target.tv_pickCount = null;
    target.tv_chatCount = null;
    target.ll_operate = null;
    target.tv_operate = null;
    target.tv_operateDesc = null;
    target.ll_toStart = null;
    target.tv_toStart = null;
    target.tv_bowerCount = null;
    target.ll_pick = null;
    target.ll_chat = null;
  }
}
