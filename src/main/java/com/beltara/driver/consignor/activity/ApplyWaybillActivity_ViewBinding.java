/*
 * Binds ApplyWaybillActivity's view fields to the views in its layout, and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root view. Every lookup requires the id to exist and the view to match the field's type.
 * unbind nulls those same fields, so the activity no longer holds the views.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ApplyWaybillActivity_ViewBinding implements Unbinder {
  private ApplyWaybillActivity target;

  public ApplyWaybillActivity_ViewBinding(ApplyWaybillActivity target) {
    // Uses the whole window as the search root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyWaybillActivity_ViewBinding(ApplyWaybillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type. A layout edit that drops one of these ids therefore breaks
    // binding.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.tv_orderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tv_orderStatus'", TextView.class);
    target.tv_startPoint = Utils.findRequiredViewAsType(source, R.id.tv_startPoint, "field 'tv_startPoint'", TextView.class);
    target.tv_endPoint = Utils.findRequiredViewAsType(source, R.id.tv_endPoint, "field 'tv_endPoint'", TextView.class);
    target.tv_waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tv_waybill'", TextView.class);
    target.tv_receiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tv_receiveName'", TextView.class);
    target.tv_receiveAccount = Utils.findRequiredViewAsType(source, R.id.tv_receiveAccount, "field 'tv_receiveAccount'", TextView.class);
    target.tv_receiveBank = Utils.findRequiredViewAsType(source, R.id.tv_receiveBank, "field 'tv_receiveBank'", TextView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_transMoney = Utils.findRequiredViewAsType(source, R.id.tv_transMoney, "field 'tv_transMoney'", TextView.class);
    target.tv_transPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_transPriceUnit, "field 'tv_transPriceUnit'", TextView.class);
    target.tv_driverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driverInfo, "field 'tv_driverInfo'", TextView.class);
    target.tv_carCph = Utils.findRequiredViewAsType(source, R.id.tv_carCph, "field 'tv_carCph'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadWeight = Utils.findRequiredViewAsType(source, R.id.tv_unloadWeight, "field 'tv_unloadWeight'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyWaybillActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so a new @BindView field needs a line in
    // both places.
    target.bt_back = null;
    target.tv_title = null;
    target.bt_submit = null;
    target.tv_orderStatus = null;
    target.tv_startPoint = null;
    target.tv_endPoint = null;
    target.tv_waybill = null;
    target.tv_receiveName = null;
    target.tv_receiveAccount = null;
    target.tv_receiveBank = null;
    target.tv_orderId = null;
    target.tv_transMoney = null;
    target.tv_transPriceUnit = null;
    target.tv_driverInfo = null;
    target.tv_carCph = null;
    target.tv_loadWeight = null;
    target.tv_loadTime = null;
    target.tv_unloadWeight = null;
    target.tv_unloadTime = null;
  }
}
