/*
 * Binds the views of the waybill payment progress screen onto the activity's fields and later
 * clears them. Construction looks up each of seventeen views by id in a source view and assigns
 * it, typed, to the matching field on the target. unbind nulls the same fields and drops the
 * target, and it works only once per binding.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class WaybillPayProgressActivity_ViewBinding implements Unbinder {
  private WaybillPayProgressActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public WaybillPayProgressActivity_ViewBinding(WaybillPayProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: an id absent from source, or a view of a different class, fails with
   * an exception that carries the field description string. The layout must therefore contain all
   * seventeen ids with these view types.
   */
  public WaybillPayProgressActivity_ViewBinding(WaybillPayProgressActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_topMoney = Utils.findRequiredViewAsType(source, R.id.tv_topMoney, "field 'tv_topMoney'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvAccountDetail = Utils.findRequiredViewAsType(source, R.id.tvAccountDetail, "field 'tvAccountDetail'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.tv_receivePerson = Utils.findRequiredViewAsType(source, R.id.tv_receivePerson, "field 'tv_receivePerson'", TextView.class);
    target.tv_bankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bankAccount, "field 'tv_bankAccount'", TextView.class);
    target.tv_bankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankCard, "field 'tv_bankCard'", TextView.class);
    target.tv_settleTime = Utils.findRequiredViewAsType(source, R.id.tv_settleTime, "field 'tv_settleTime'", TextView.class);
    target.tv_waybillId = Utils.findRequiredViewAsType(source, R.id.tv_waybillId, "field 'tv_waybillId'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
    target.tv_waybillDetail = Utils.findRequiredViewAsType(source, R.id.tv_waybillDetail, "field 'tv_waybillDetail'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target before nulling fields, so a second unbind call hits the null
    // check and throws instead of running again on a released target.
    WaybillPayProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity; any later access to
    // these fields sees null.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_del = null;
    target.iv_pic = null;
    target.tv_topMoney = null;
    target.tv_amount = null;
    target.tvAccount = null;
    target.tvAccountDetail = null;
    target.tvBank = null;
    target.tv_receivePerson = null;
    target.tv_bankAccount = null;
    target.tv_bankCard = null;
    target.tv_settleTime = null;
    target.tv_waybillId = null;
    target.tv_unloadTime = null;
    target.tv_waybillDetail = null;
    target.content_layout = null;
  }
}
