/*
 * Binds the views of FleetCheckOrderActivity's layout to its fields through ButterKnife and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any root view given. Every lookup is required, so a missing id or a
 * view of another type stops binding with an exception naming the field. No listeners are attached
 * here, so unbind only drops references.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class FleetCheckOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as spent.
   */
  private FleetCheckOrderActivity target;

  @UiThread
  public FleetCheckOrderActivity_ViewBinding(FleetCheckOrderActivity target) {
    // Lookups through the decor view find the layout's views only after setContentView has put the
    // layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FleetCheckOrderActivity_ViewBinding(FleetCheckOrderActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception text if the id is absent or the view
    // has the wrong class.
    target.ll_prePay = Utils.findRequiredViewAsType(source, R.id.ll_prePay, "field 'll_prePay'", LinearLayout.class);
    target.tv_prePay = Utils.findRequiredViewAsType(source, R.id.tv_prePay, "field 'tv_prePay'", TextView.class);
    target.tv_priceUnit = Utils.findRequiredViewAsType(source, R.id.tv_priceUnit, "field 'tv_priceUnit'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    // These five EditText fields pair by id suffix with the five ImageView fields bound just after
    // them.
    target.et_priceUnit = Utils.findRequiredViewAsType(source, R.id.et_priceUnit, "field 'et_priceUnit'", EditText.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_moneySub = Utils.findRequiredViewAsType(source, R.id.et_moneySub, "field 'et_moneySub'", EditText.class);
    target.et_moneyAdd = Utils.findRequiredViewAsType(source, R.id.et_moneyAdd, "field 'et_moneyAdd'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.iv_priceUnit = Utils.findRequiredViewAsType(source, R.id.iv_priceUnit, "field 'iv_priceUnit'", ImageView.class);
    target.iv_weight = Utils.findRequiredViewAsType(source, R.id.iv_weight, "field 'iv_weight'", ImageView.class);
    target.iv_moneySub = Utils.findRequiredViewAsType(source, R.id.iv_moneySub, "field 'iv_moneySub'", ImageView.class);
    target.iv_moneyAdd = Utils.findRequiredViewAsType(source, R.id.iv_moneyAdd, "field 'iv_moneyAdd'", ImageView.class);
    target.iv_money = Utils.findRequiredViewAsType(source, R.id.iv_money, "field 'iv_money'", ImageView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.img_unloadOrder = Utils.findRequiredViewAsType(source, R.id.img_unloadOrder, "field 'img_unloadOrder'", ImageView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_removeZero = Utils.findRequiredViewAsType(source, R.id.tv_removeZero, "field 'tv_removeZero'", TextView.class);
    // Row containers; the last five pair by id suffix with the TextView fields bound after them,
    // while ll_transPrice has no such partner.
    target.ll_transPrice = Utils.findRequiredViewAsType(source, R.id.ll_transPrice, "field 'll_transPrice'", LinearLayout.class);
    target.ll_loadPrice = Utils.findRequiredViewAsType(source, R.id.ll_loadPrice, "field 'll_loadPrice'", LinearLayout.class);
    target.ll_unloadPrice = Utils.findRequiredViewAsType(source, R.id.ll_unloadPrice, "field 'll_unloadPrice'", LinearLayout.class);
    target.ll_infoPrice = Utils.findRequiredViewAsType(source, R.id.ll_infoPrice, "field 'll_infoPrice'", LinearLayout.class);
    target.ll_insurancePrice = Utils.findRequiredViewAsType(source, R.id.ll_insurancePrice, "field 'll_insurancePrice'", LinearLayout.class);
    target.ll_depositPrice = Utils.findRequiredViewAsType(source, R.id.ll_depositPrice, "field 'll_depositPrice'", LinearLayout.class);
    target.tv_loadPrice = Utils.findRequiredViewAsType(source, R.id.tv_loadPrice, "field 'tv_loadPrice'", TextView.class);
    target.tv_unloadPrice = Utils.findRequiredViewAsType(source, R.id.tv_unloadPrice, "field 'tv_unloadPrice'", TextView.class);
    target.tv_infoPrice = Utils.findRequiredViewAsType(source, R.id.tv_infoPrice, "field 'tv_infoPrice'", TextView.class);
    target.tv_insurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurancePrice, "field 'tv_insurancePrice'", TextView.class);
    target.tv_depositPrice = Utils.findRequiredViewAsType(source, R.id.tv_depositPrice, "field 'tv_depositPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FleetCheckOrderActivity target = this.target;
    // A second call finds target null and throws instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the activity afterwards.
    this.target = null;

    // Every field set in the constructor is nulled here, so views cannot be reached through the
    // activity once unbound; a field added above needs a matching line here.
    target.ll_prePay = null;
    target.tv_prePay = null;
    target.tv_priceUnit = null;
    target.tv_unit = null;
    target.et_priceUnit = null;
    target.et_weight = null;
    target.et_moneySub = null;
    target.et_moneyAdd = null;
    target.et_money = null;
    target.iv_priceUnit = null;
    target.iv_weight = null;
    target.iv_moneySub = null;
    target.iv_moneyAdd = null;
    target.iv_money = null;
    target.btn_submit = null;
    target.tv_title = null;
    target.bt_back = null;
    target.img_unloadOrder = null;
    target.tv_del = null;
    target.tv_removeZero = null;
    target.ll_transPrice = null;
    target.ll_loadPrice = null;
    target.ll_unloadPrice = null;
    target.ll_infoPrice = null;
    target.ll_insurancePrice = null;
    target.ll_depositPrice = null;
    target.tv_loadPrice = null;
    target.tv_unloadPrice = null;
    target.tv_infoPrice = null;
    target.tv_insurancePrice = null;
    target.tv_depositPrice = null;
  }
}
