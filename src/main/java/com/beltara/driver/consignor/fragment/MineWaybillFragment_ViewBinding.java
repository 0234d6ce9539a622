/*
 * Connects MineWaybillFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and assigns the view to
 * the matching fragment field, while unbind sets every one of those fields back to null and
 * succeeds only once per binding.
 */
package com.beltara.driver.consignor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.beltara.driver.view.CustomGridView;

public class MineWaybillFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks this binding as already cleared.
   */
  private MineWaybillFragment target;

  /**
   * Expects the fragment's inflated root as source. findRequiredViewAsType throws
   * IllegalStateException, naming the field from the description string, when an id is missing or
   * its view has another type, so a layout lacking any of these 26 views fails at bind time.
   */
  @UiThread
  public MineWaybillFragment_ViewBinding(MineWaybillFragment target, View source) {
    this.target = target;

    // These direct assignments from outside the fragment require its @BindView fields to be
    // non-private.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_authStatus = Utils.findRequiredViewAsType(source, R.id.tv_authStatus, "field 'tv_authStatus'", TextView.class);
    target.tv_authStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_authStatus2, "field 'tv_authStatus2'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.ll_waybillAll = Utils.findRequiredViewAsType(source, R.id.ll_waybillAll, "field 'll_waybillAll'", LinearLayout.class);
    target.ll_identityAuth = Utils.findRequiredViewAsType(source, R.id.ll_identityAuth, "field 'll_identityAuth'", LinearLayout.class);
    target.ll_department = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    target.tv_personAuthWarn = Utils.findRequiredViewAsType(source, R.id.tv_personAuthWarn, "field 'tv_personAuthWarn'", TextView.class);
    target.tv_carAuthWarn = Utils.findRequiredViewAsType(source, R.id.tv_carAuthWarn, "field 'tv_carAuthWarn'", TextView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.iv_kefu = Utils.findRequiredViewAsType(source, R.id.iv_kefu, "field 'iv_kefu'", ImageView.class);
    target.tv_personAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_personAuthInfo, "field 'tv_personAuthInfo'", TextView.class);
    target.tv_carAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_carAuthInfo, "field 'tv_carAuthInfo'", TextView.class);
    target.ll_moneyManage = Utils.findRequiredViewAsType(source, R.id.ll_moneyManage, "field 'll_moneyManage'", LinearLayout.class);
    target.ll_restMoney = Utils.findRequiredViewAsType(source, R.id.ll_restMoney, "field 'll_restMoney'", LinearLayout.class);
    target.ll_oilMoney = Utils.findRequiredViewAsType(source, R.id.ll_oilMoney, "field 'll_oilMoney'", LinearLayout.class);
    target.ll_package = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'll_package'", LinearLayout.class);
    target.tv_restMoney = Utils.findRequiredViewAsType(source, R.id.tv_restMoney, "field 'tv_restMoney'", TextView.class);
    target.tv_oilMoney = Utils.findRequiredViewAsType(source, R.id.tv_oilMoney, "field 'tv_oilMoney'", TextView.class);
    target.gv_waybill = Utils.findRequiredViewAsType(source, R.id.gv_waybill, "field 'gv_waybill'", CustomGridView.class);
    target.gv_application = Utils.findRequiredViewAsType(source, R.id.gv_application, "field 'gv_application'", CustomGridView.class);
    target.ll_userInfo = Utils.findRequiredViewAsType(source, R.id.ll_userInfo, "field 'll_userInfo'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.card_integral = Utils.findRequiredViewAsType(source, R.id.card_integral, "field 'card_integral'", CardView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
  }

  /**
   * Overrides must call super so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineWaybillFragment target = this.target;
    // A second unbind throws here instead of clearing fields of a fragment that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detached before the fields are cleared, so this binding keeps no reference to the fragment
    // afterward.
    this.target = null;

    // After this runs, the fragment's view fields stay null until a new binding is made.
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_authStatus = null;
    target.tv_authStatus2 = null;
    target.tv_tel = null;
    target.ll_waybillAll = null;
    target.ll_identityAuth = null;
    target.ll_department = null;
    target.tv_personAuthWarn = null;
    target.tv_carAuthWarn = null;
    target.iv_setting = null;
    target.iv_kefu = null;
    target.tv_personAuthInfo = null;
    target.tv_carAuthInfo = null;
    target.ll_moneyManage = null;
    target.ll_restMoney = null;
    target.ll_oilMoney = null;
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
