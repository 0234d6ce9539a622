/*
 * Binds the views of a withdrawal-progress screen into fields of the target activity, and later
 * clears them. The one-argument constructor uses the activity window's decor view as the root to
 * search. The two-argument constructor looks up each view by id and expected class and assigns it
 * to the matching field. unbind() nulls those same fields and works only once per binding object.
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

public class DriverWithdrawProgressActivity_ViewBinding implements Unbinder {
  private DriverWithdrawProgressActivity target;

  public DriverWithdrawProgressActivity_ViewBinding(DriverWithdrawProgressActivity target) {
    // This searches the whole window, so the activity's content view must already be set before
    // the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public DriverWithdrawProgressActivity_ViewBinding(DriverWithdrawProgressActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if its id is absent under the
    // root or its view is not of the given class, so a missing or mistyped layout view stops
    // binding right here.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_topMoney = Utils.findRequiredViewAsType(source, R.id.tv_topMoney, "field 'tv_topMoney'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tvAccountMoney, "field 'tvAccountMoney'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.llAccountMoney = Utils.findRequiredViewAsType(source, R.id.llAccountMoney, "field 'llAccountMoney'", LinearLayout.class);
    target.llFee = Utils.findRequiredViewAsType(source, R.id.llFee, "field 'llFee'", LinearLayout.class);
    target.tv_receivePerson = Utils.findRequiredViewAsType(source, R.id.tv_receivePerson, "field 'tv_receivePerson'", TextView.class);
    target.tv_bankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bankAccount, "field 'tv_bankAccount'", TextView.class);
    target.tv_bankCard = Utils.findRequiredViewAsType(source, R.id.tv_bankCard, "field 'tv_bankCard'", TextView.class);
    target.tv_settleTime = Utils.findRequiredViewAsType(source, R.id.tv_settleTime, "field 'tv_settleTime'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tvAddTime, "field 'tvAddTime'", TextView.class);
    target.tv_waybillId = Utils.findRequiredViewAsType(source, R.id.tv_waybillId, "field 'tv_waybillId'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
    target.tv_waybillDetail = Utils.findRequiredViewAsType(source, R.id.tv_waybillDetail, "field 'tv_waybillDetail'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverWithdrawProgressActivity target = this.target;
    // The null check and the reset on the next line make a second unbind() throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls exactly the fields set in the constructor, so the activity stops holding its
    // views. A field added to the constructor must also be cleared here.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_del = null;
    target.iv_pic = null;
    target.tv_topMoney = null;
    target.tv_amount = null;
    target.tvAccountMoney = null;
    target.tvFee = null;
    target.llAccountMoney = null;
    target.llFee = null;
    target.tv_receivePerson = null;
    target.tv_bankAccount = null;
    target.tv_bankCard = null;
    target.tv_settleTime = null;
    target.tvAddTime = null;
    target.tv_waybillId = null;
    target.tv_unloadTime = null;
    target.tv_waybillDetail = null;
    target.content_layout = null;
  }
}
