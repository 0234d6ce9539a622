/*
 * Connects MineWaybillFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view in source by resource id and stores it,
 * typed, in the matching field of target. unbind sets those fields back to null and may run only
 * once per binding. The constructor must complete before unbind is called.
 */
package com.beltara.driver.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.beltara.driver.view.CustomGridView;

public class MineWaybillFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null here as "already cleared" and
   * refuses to run again.
   */
  private MineWaybillFragment target;

  /**
   * Each lookup searches source for the id and casts the view to the given class; ButterKnife
   * throws IllegalStateException, quoting the field description string, if the view is absent or
   * of another type, so a layout lacking any of these ids fails here.
   */
  public MineWaybillFragment_ViewBinding(MineWaybillFragment target, View source) {
    this.target = target;

    // The quoted string is used only in the error message of a failed lookup, e.g. a layout
    // without R.id.iv_avatar reports "field 'iv_avatar'".
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_authStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_authStatus2, "field 'tv_authStatus2'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.ll_waybillAll = Utils.findRequiredViewAsType(source, R.id.ll_waybillAll, "field 'll_waybillAll'", LinearLayout.class);
    target.ll_identityAuth = Utils.findRequiredViewAsType(source, R.id.ll_identityAuth, "field 'll_identityAuth'", LinearLayout.class);
    target.ll_carAuth = Utils.findRequiredViewAsType(source, R.id.ll_carAuth, "field 'll_carAuth'", LinearLayout.class);
    target.tv_personAuthWarn = Utils.findRequiredViewAsType(source, R.id.tv_personAuthWarn, "field 'tv_personAuthWarn'", TextView.class);
    target.tv_carAuthWarn = Utils.findRequiredViewAsType(source, R.id.tv_carAuthWarn, "field 'tv_carAuthWarn'", TextView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.iv_kefu = Utils.findRequiredViewAsType(source, R.id.iv_kefu, "field 'iv_kefu'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.tv_personAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_personAuthInfo, "field 'tv_personAuthInfo'", TextView.class);
    target.tv_carAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_carAuthInfo, "field 'tv_carAuthInfo'", TextView.class);
    target.ll_moneyManage = Utils.findRequiredViewAsType(source, R.id.ll_moneyManage, "field 'll_moneyManage'", LinearLayout.class);
    target.ll_restMoney = Utils.findRequiredViewAsType(source, R.id.ll_restMoney, "field 'll_restMoney'", LinearLayout.class);
    target.ll_oilMoney = Utils.findRequiredViewAsType(source, R.id.ll_oilMoney, "field 'll_oilMoney'", LinearLayout.class);
    target.ll_oilPay = Utils.findRequiredViewAsType(source, R.id.ll_oilPay, "field 'll_oilPay'", LinearLayout.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'll_package'", LinearLayout.class);
    target.tv_restMoney = Utils.findRequiredViewAsType(source, R.id.tv_restMoney, "field 'tv_restMoney'", TextView.class);
    target.tv_oilMoney = Utils.findRequiredViewAsType(source, R.id.tv_oilMoney, "field 'tv_oilMoney'", TextView.class);
    // The layout must declare this id with CustomGridView itself, not a plain GridView, or the
    // cast check fails.
    target.gv_waybill = Utils.findRequiredViewAsType(source, R.id.gv_waybill, "field 'gv_waybill'", CustomGridView.class);
    target.gv_application = Utils.findRequiredViewAsType(source, R.id.gv_application, "field 'gv_application'", CustomGridView.class);
    target.ll_userInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
    // The refresh wrapper is bound like any other view; no listener is attached here, so refresh
    // handling is left to the fragment.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // CardView comes from androidx.cardview, so the layout must use that class for
    // R.id.card_integral.
    target.card_integral = Utils.findRequiredViewAsType(source, R.id.card_integral, "field 'card_integral'", CardView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field itself is
    // cleared.
    MineWaybillFragment target = this.target;
    // A second unbind on the same binding ends here, because the first call left the field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields still leaves the binding marked cleared
    // even though the fragment's fields are about to be nulled.
    this.target = null;

    // Afterwards the fragment holds no views from the old layout, and any later use of these
    // fields sees null.
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_authStatus2 = null;
    target.tv_tel = null;
    target.ll_waybillAll = null;
    target.ll_identityAuth = null;
    target.ll_carAuth = null;
    target.tv_personAuthWarn = null;
    target.tv_carAuthWarn = null;
    target.iv_setting = null;
    target.iv_kefu = null;
    target.ivMessage = null;
    target.tv_personAuthInfo = null;
    target.tv_carAuthInfo = null;
    target.ll_moneyManage = null;
    target.ll_restMoney = null;
    target.ll_oilMoney = null;
    target.ll_oilPay = null;
    target.ll_package = null;
    target.tv_restMoney = null;
    target.tv_oilMoney = null;
    target.gv_waybill = null;
    target.gv_application = null;
    target.ll_userInfo = null;
    target.swipeRefreshLayout = null;
    target.card_integral = null;
    target.tv_integral = null;
  }
}
