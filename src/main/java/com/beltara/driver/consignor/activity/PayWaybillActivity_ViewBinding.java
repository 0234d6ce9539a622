/*
 * Binds the fourteen view fields of PayWaybillActivity by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, so it needs the content view
 * to be set first. The two-argument one searches any given view.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PayWaybillActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind call throw.
   */
  private PayWaybillActivity target;

  public PayWaybillActivity_ViewBinding(PayWaybillActivity target) {
    // Delegates with the window's decor view as the root, so ids set by setContentView can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PayWaybillActivity_ViewBinding(PayWaybillActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another class.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_look = Utils.findRequiredViewAsType(source, R.id.rl_look, "field 'rl_look'", RelativeLayout.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_cph = Utils.findRequiredViewAsType(source, R.id.tv_cph, "field 'tv_cph'", TextView.class);
    target.tv_waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tv_waybill'", TextView.class);
    target.tv_receiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tv_receiveName'", TextView.class);
    target.tv_receiveAccount = Utils.findRequiredViewAsType(source, R.id.tv_receiveAccount, "field 'tv_receiveAccount'", TextView.class);
    target.tv_receiveBank = Utils.findRequiredViewAsType(source, R.id.tv_receiveBank, "field 'tv_receiveBank'", TextView.class);
    target.tv_payBank = Utils.findRequiredViewAsType(source, R.id.tv_payBank, "field 'tv_payBank'", TextView.class);
    target.tv_payAccount = Utils.findRequiredViewAsType(source, R.id.tv_payAccount, "field 'tv_payAccount'", TextView.class);
    target.tv_restCharge = Utils.findRequiredViewAsType(source, R.id.tv_restCharge, "field 'tv_restCharge'", TextView.class);
    target.tv_waybill2 = Utils.findRequiredViewAsType(source, R.id.tv_waybill2, "field 'tv_waybill2'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing the target before nulling the fields makes a repeated unbind throw instead of
    // running twice.
    PayWaybillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, touching any bound view in the activity throws
    // NullPointerException.
    target.bt_back = null;
    target.tv_title = null;
    target.rl_look = null;
    target.tv_order = null;
    target.tv_cph = null;
    target.tv_waybill = null;
    target.tv_receiveName = null;
    target.tv_receiveAccount = null;
    target.tv_receiveBank = null;
    target.tv_payBank = null;
    target.tv_payAccount = null;
    target.tv_restCharge = null;
    target.tv_waybill2 = null;
    target.btn_pay = null;
  }
}
