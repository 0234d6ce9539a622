/*
 * Assigns every view field of a CheckOrderEasyActivity from the view hierarchy and later clears
 * them all through ButterKnife's Unbinder contract. The one-argument constructor looks views up
 * under the window's decor view, so the activity's content view must already be set.
 * Utils.findRequiredViewAsType throws when an id is missing or its view has another type, and the
 * quoted field name goes into that message. unbind can run once: it clears target before nulling
 * the fields, so a second call throws IllegalStateException.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class CheckOrderEasyActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind sets it back to null.
   */
  private CheckOrderEasyActivity target;

  public CheckOrderEasyActivity_ViewBinding(CheckOrderEasyActivity target) {
    // Delegates with the decor view so the lookups search the whole window, including the content
    // view set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order, so if a later lookup throws, the fields bound before it keep
   * their views while the rest stay unassigned.
   */
  public CheckOrderEasyActivity_ViewBinding(CheckOrderEasyActivity target, View source) {
    this.target = target;

    // Each lookup searches under source for the id and casts the view to the given class; the
    // field name string only labels the error when the lookup fails.
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.img_unloadOrder = Utils.findRequiredViewAsType(source, R.id.img_unloadOrder, "field 'img_unloadOrder'", ImageView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_removeZero = Utils.findRequiredViewAsType(source, R.id.tv_removeZero, "field 'tv_removeZero'", TextView.class);
    target.tv_reasonableLose = Utils.findRequiredViewAsType(source, R.id.tv_reasonableLose, "field 'tv_reasonableLose'", TextView.class);
    target.tv_goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
    target.tv_loadingWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadingWeight, "field 'tv_loadingWeight'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    // The LinearLayout fields are row containers, typed separately from the text views because
    // their ids are cast to LinearLayout.
    target.ll_weightLose = Utils.findRequiredViewAsType(source, R.id.ll_weightLose, "field 'll_weightLose'", LinearLayout.class);
    target.ll_prePay = Utils.findRequiredViewAsType(source, R.id.ll_prePay, "field 'll_prePay'", LinearLayout.class);
    target.tv_prepayPercent = Utils.findRequiredViewAsType(source, R.id.tv_prepayPercent, "field 'tv_prepayPercent'", TextView.class);
    target.tv_prepayStatus = Utils.findRequiredViewAsType(source, R.id.tv_prepayStatus, "field 'tv_prepayStatus'", TextView.class);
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
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_transPrice = Utils.findRequiredViewAsType(source, R.id.tv_transPrice, "field 'tv_transPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing this.target lets the method keep nulling fields after the
    // instance no longer refers to the activity.
    CheckOrderEasyActivity target = this.target;
    // A repeated unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity keeps no view
    // references after unbinding; a field bound above but left out here would keep its view.
    target.et_weight = null;
    target.et_money = null;
    target.btn_submit = null;
    target.tv_title = null;
    target.bt_back = null;
    target.img_unloadOrder = null;
    target.tv_del = null;
    target.tv_removeZero = null;
    target.tv_reasonableLose = null;
    target.tv_goodsPrice = null;
    target.tv_loadingWeight = null;
    target.tv_mark = null;
    target.tv_unit = null;
    target.ll_weightLose = null;
    target.ll_prePay = null;
    target.tv_prepayPercent = null;
    target.tv_prepayStatus = null;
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
    target.tv_loadWeight = null;
    target.tv_transPrice = null;
  }
}
