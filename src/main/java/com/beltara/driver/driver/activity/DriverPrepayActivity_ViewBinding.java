/*
 * Binds the views of the prepay screen's layout to fields of a DriverPrepayActivity and later
 * clears them. The two-argument constructor finds each view by its resource ID under a source view
 * and assigns it to the matching field on the target. unbind() sets the same fields to null and
 * drops the target, so it can succeed only once per binding. The one-argument constructor searches
 * the window's decor view, so the activity's layout must already be set when it runs.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverPrepayActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; null after unbinding marks the binding as
   * cleared.
   */
  private DriverPrepayActivity target;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found; if
   * the content is not set yet, the lookups below throw.
   */
  public DriverPrepayActivity_ViewBinding(DriverPrepayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field from its
   * description string, when an ID is not found under source or the view is not of the requested
   * class. A single missing or mistyped view in the layout therefore stops the whole binding.
   */
  public DriverPrepayActivity_ViewBinding(DriverPrepayActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    target.tv_prepayMark = Utils.findRequiredViewAsType(source, R.id.tv_prepayMark, "field 'tv_prepayMark'", TextView.class);
    target.iv_prepayStatus = Utils.findRequiredViewAsType(source, R.id.iv_prepayStatus, "field 'iv_prepayStatus'", ImageView.class);
    target.tv_prepayMoneyBig = Utils.findRequiredViewAsType(source, R.id.tv_prepayMoneyBig, "field 'tv_prepayMoneyBig'", TextView.class);
    target.ll_prePayBank = Utils.findRequiredViewAsType(source, R.id.ll_prePayBank, "field 'll_prePayBank'", LinearLayout.class);
    target.tv_bankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bankInfo, "field 'tv_bankInfo'", TextView.class);
    target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tv_orderNum'", TextView.class);
    target.tv_prePayFreight = Utils.findRequiredViewAsType(source, R.id.tv_prePayFreight, "field 'tv_prePayFreight'", TextView.class);
    target.tv_prePayPercent = Utils.findRequiredViewAsType(source, R.id.tv_prePayPercent, "field 'tv_prePayPercent'", TextView.class);
    target.tv_prepayMoney = Utils.findRequiredViewAsType(source, R.id.tv_prepayMoney, "field 'tv_prepayMoney'", TextView.class);
    target.tv_prepayPayment = Utils.findRequiredViewAsType(source, R.id.tv_prepayPayment, "field 'tv_prepayPayment'", TextView.class);
    target.tv_prepayStatus = Utils.findRequiredViewAsType(source, R.id.tv_prepayStatus, "field 'tv_prepayStatus'", TextView.class);
    target.tv_prePayReceive = Utils.findRequiredViewAsType(source, R.id.tv_prePayReceive, "field 'tv_prePayReceive'", TextView.class);
    target.tv_prepayTime = Utils.findRequiredViewAsType(source, R.id.tv_prepayTime, "field 'tv_prepayTime'", TextView.class);
    target.tv_prepayBankCard = Utils.findRequiredViewAsType(source, R.id.tv_prepayBankCard, "field 'tv_prepayBankCard'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_unitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unitPrice, "field 'tv_unitPrice'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.ll_prepayDetail = Utils.findRequiredViewAsType(source, R.id.ll_prepayDetail, "field 'll_prepayDetail'", LinearLayout.class);
    target.ll_prepayMoneyInfo = Utils.findRequiredViewAsType(source, R.id.ll_prepayMoneyInfo, "field 'll_prepayMoneyInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are set to null.
    DriverPrepayActivity target = this.target;
    // A second unbind() on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor, so the activity no longer holds its
    // views; a field added there must also be cleared here.
    target.bt_back = null;
    target.tv_title = null;
    target.sv_content = null;
    target.tv_prepayMark = null;
    target.iv_prepayStatus = null;
    target.tv_prepayMoneyBig = null;
    target.ll_prePayBank = null;
    target.tv_bankInfo = null;
    target.tv_orderNum = null;
    target.tv_prePayFreight = null;
    target.tv_prePayPercent = null;
    target.tv_prepayMoney = null;
    target.tv_prepayPayment = null;
    target.tv_prepayStatus = null;
    target.tv_prePayReceive = null;
    target.tv_prepayTime = null;
    target.tv_prepayBankCard = null;
    target.tv_loadWeight = null;
    target.tv_unitPrice = null;
    target.tv_submit = null;
    target.ll_submit = null;
    target.ll_prepayDetail = null;
    target.ll_prepayMoneyInfo = null;
  }
}
