/*
 * Binds the views of a waybill detail screen to the fields of DriverGetWaybillActivity and later
 * releases them, using ButterKnife's Unbinder contract. The two-argument constructor looks up each
 * view by its resource id under a root view, checks its type, and writes it straight into a field
 * of the activity, so those fields must be visible to this package and must not be private.
 * unbind() reverses this by clearing the same fields and dropping its own reference to the
 * activity. The constructor must run before any of those fields are read, and unbind() may run at
 * most once per instance.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverGetWaybillActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays non-null from construction until unbind() clears
   * it, and that null is what later calls to unbind() check.
   */
  private DriverGetWaybillActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below find nothing and fail.
   */
  public DriverGetWaybillActivity_ViewBinding(DriverGetWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns target first and then resolves every view; if any lookup fails, the constructor throws
   * and the binding object is never returned, so the activity may be left with only some fields
   * filled.
   */
  public DriverGetWaybillActivity_ViewBinding(DriverGetWaybillActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id, checks that the view is of the
    // given class, and throws if the view is absent or of another type; the quoted description is
    // the field name that the error message reports. For example, if a layout lacked
    // R.id.rl_layout, binding would fail on this first line with a message naming rl_layout.
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // Pickup block: a container, a location label, an info container, and the address and contact
    // texts, bound in that order.
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    target.tv_takeWhere = Utils.findRequiredViewAsType(source, R.id.tv_takeWhere, "field 'tv_takeWhere'", TextView.class);
    target.ll_takeInfo = Utils.findRequiredViewAsType(source, R.id.ll_takeInfo, "field 'll_takeInfo'", LinearLayout.class);
    target.tv_takeAddress = Utils.findRequiredViewAsType(source, R.id.tv_takeAddress, "field 'tv_takeAddress'", TextView.class);
    target.tv_takeContact = Utils.findRequiredViewAsType(source, R.id.tv_takeContact, "field 'tv_takeContact'", TextView.class);
    // Unload block, mirroring the pickup fields with the same view types.
    target.ll_unload = Utils.findRequiredViewAsType(source, R.id.ll_unload, "field 'll_unload'", LinearLayout.class);
    target.tv_unloadWhere = Utils.findRequiredViewAsType(source, R.id.tv_unloadWhere, "field 'tv_unloadWhere'", TextView.class);
    target.ll_unloadInfo = Utils.findRequiredViewAsType(source, R.id.ll_unloadInfo, "field 'll_unloadInfo'", LinearLayout.class);
    target.tv_unloadAddress = Utils.findRequiredViewAsType(source, R.id.tv_unloadAddress, "field 'tv_unloadAddress'", TextView.class);
    target.tv_unloadContact = Utils.findRequiredViewAsType(source, R.id.tv_unloadContact, "field 'tv_unloadContact'", TextView.class);
    target.ll_waybill = Utils.findRequiredViewAsType(source, R.id.ll_waybill, "field 'll_waybill'", LinearLayout.class);
    target.tv_waybillInfo = Utils.findRequiredViewAsType(source, R.id.tv_waybillInfo, "field 'tv_waybillInfo'", TextView.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    // These two are bound as android.widget.Switch, so the layout must use Switch (or a subclass)
    // for these ids or the type check throws.
    target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
    target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
    // Two ImageViews and a TextView for the sign state; the RelativeLayout rl_signSwitch below is
    // their container in the layout.
    target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
    target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
    // The submit control is a Button, unlike the LinearLayout action rows bound further down.
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.ll_startNavi = Utils.findRequiredViewAsType(source, R.id.ll_startNavi, "field 'll_startNavi'", LinearLayout.class);
    target.tv_measureDistance = Utils.findRequiredViewAsType(source, R.id.tv_measureDistance, "field 'tv_measureDistance'", TextView.class);
    target.tv_startDistance = Utils.findRequiredViewAsType(source, R.id.tv_startDistance, "field 'tv_startDistance'", TextView.class);
    target.ll_endNavi = Utils.findRequiredViewAsType(source, R.id.ll_endNavi, "field 'll_endNavi'", LinearLayout.class);
    target.tv_endDistance = Utils.findRequiredViewAsType(source, R.id.tv_endDistance, "field 'tv_endDistance'", TextView.class);
    // From here the fields are mostly plain TextViews for waybill, cargo and receiver details,
    // each needing an id of the same name in the layout.
    target.tv_waybillId = Utils.findRequiredViewAsType(source, R.id.tv_waybillId, "field 'tv_waybillId'", TextView.class);
    target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tv_carType'", TextView.class);
    target.tv_carLength = Utils.findRequiredViewAsType(source, R.id.tv_carLength, "field 'tv_carLength'", TextView.class);
    target.tv_cargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargoName, "field 'tv_cargoName'", TextView.class);
    target.tv_cargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargoType, "field 'tv_cargoType'", TextView.class);
    target.tv_cargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargoWeight, "field 'tv_cargoWeight'", TextView.class);
    target.tv_restWeight = Utils.findRequiredViewAsType(source, R.id.tv_restWeight, "field 'tv_restWeight'", TextView.class);
    target.tv_waybillMark = Utils.findRequiredViewAsType(source, R.id.tv_waybillMark, "field 'tv_waybillMark'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_receiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'", TextView.class);
    // Action rows (pictures, QR code, evaluate, complaint, navigate, call) are bound as
    // LinearLayouts, not Buttons, so any click handling on them comes from elsewhere.
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_unloadPic = Utils.findRequiredViewAsType(source, R.id.ll_unloadPic, "field 'll_unloadPic'", LinearLayout.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
    target.ll_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'll_evaluate'", LinearLayout.class);
    target.ll_complaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'll_complaint'", LinearLayout.class);
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.ll_grappingInfo = Utils.findRequiredViewAsType(source, R.id.ll_grappingInfo, "field 'll_grappingInfo'", LinearLayout.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.tv_grappingPrice = Utils.findRequiredViewAsType(source, R.id.tv_grappingPrice, "field 'tv_grappingPrice'", TextView.class);
    target.tv_grappingUnit = Utils.findRequiredViewAsType(source, R.id.tv_grappingUnit, "field 'tv_grappingUnit'", TextView.class);
    target.tv_grappingMark = Utils.findRequiredViewAsType(source, R.id.tv_grappingMark, "field 'tv_grappingMark'", TextView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_delayTime = Utils.findRequiredViewAsType(source, R.id.tv_delayTime, "field 'tv_delayTime'", TextView.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_transMoney = Utils.findRequiredViewAsType(source, R.id.tv_transMoney, "field 'tv_transMoney'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_transPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_transPriceUnit, "field 'tv_transPriceUnit'", TextView.class);
    // Ids and field names here use camelCase rather than the underscore style; each field name
    // must still match the activity's field exactly, because the assignment is plain Java and will
    // not compile otherwise.
    target.llCarPrice = Utils.findRequiredViewAsType(source, R.id.llCarPrice, "field 'llCarPrice'", LinearLayout.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tvCarPrice, "field 'tvCarPrice'", TextView.class);
    target.tv_driverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driverInfo, "field 'tv_driverInfo'", TextView.class);
    target.tv_carCph = Utils.findRequiredViewAsType(source, R.id.tv_carCph, "field 'tv_carCph'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_unloadWeight = Utils.findRequiredViewAsType(source, R.id.tv_unloadWeight, "field 'tv_unloadWeight'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
    target.tv_ownerInfo = Utils.findRequiredViewAsType(source, R.id.tv_ownerInfo, "field 'tv_ownerInfo'", TextView.class);
    target.ll_deadLine = Utils.findRequiredViewAsType(source, R.id.ll_deadLine, "field 'll_deadLine'", LinearLayout.class);
    target.ll_delay = Utils.findRequiredViewAsType(source, R.id.ll_delay, "field 'll_delay'", LinearLayout.class);
    target.ll_loadInfo = Utils.findRequiredViewAsType(source, R.id.ll_loadInfo, "field 'll_loadInfo'", LinearLayout.class);
    target.ll_waybillStatusMark = Utils.findRequiredViewAsType(source, R.id.ll_waybillStatusMark, "field 'll_waybillStatusMark'", LinearLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    target.tv_delayStatus = Utils.findRequiredViewAsType(source, R.id.tv_delayStatus, "field 'tv_delayStatus'", TextView.class);
    // Each price kind is bound twice: as a LinearLayout row (ll_*Price) and as the TextView inside
    // it (tv_*Price), so the row and its value can be handled separately.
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
    // The last three bindings; any field added to the constructor should also be cleared in
    // unbind() so the two lists stay in step.
    target.tvOriginWaybill = Utils.findRequiredViewAsType(source, R.id.tvOriginWaybill, "field 'tvOriginWaybill'", TextView.class);
    target.llOriginWaybill = Utils.findRequiredViewAsType(source, R.id.llOriginWaybill, "field 'llOriginWaybill'", LinearLayout.class);
    target.llTransWaybill = Utils.findRequiredViewAsType(source, R.id.llTransWaybill, "field 'llTransWaybill'", LinearLayout.class);
  }

  /**
   * Releases every view reference taken by the constructor; a second call throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copies the field to a local and nulls the field before clearing views, so the null check
    // above catches a repeated call even though the local copy is still used below.
    DriverGetWaybillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the activity drop its view objects after unbinding; reading
    // any of these fields afterwards gives null.
    target.rl_layout = null;
    target.btn_back = null;
    target.txtTitle = null;
    target.ll_take = null;
    target.tv_takeWhere = null;
    target.ll_takeInfo = null;
    target.tv_takeAddress = null;
    target.tv_takeContact = null;
    target.ll_unload = null;
    target.tv_unloadWhere = null;
    target.ll_unloadInfo = null;
    target.tv_unloadAddress = null;
    target.tv_unloadContact = null;
    target.ll_waybill = null;
    target.tv_waybillInfo = null;
    target.ll_car = null;
    target.tv_carInfo = null;
    target.switch_prepay = null;
    target.switch_bidding = null;
    target.img_signOff = null;
    target.img_signOn = null;
    target.tv_sign = null;
    target.ll_distance = null;
    target.tv_distance = null;
    target.rl_signSwitch = null;
    target.bt_submit = null;
    target.ll_startNavi = null;
    target.tv_measureDistance = null;
    target.tv_startDistance = null;
    target.ll_endNavi = null;
    target.tv_endDistance = null;
    target.tv_waybillId = null;
    target.tv_deadline = null;
    target.tv_freight = null;
    target.tv_price = null;
    target.tv_carType = null;
    target.tv_carLength = null;
    target.tv_cargoName = null;
    target.tv_cargoType = null;
    target.tv_cargoWeight = null;
    target.tv_restWeight = null;
    target.tv_waybillMark = null;
    target.tv_mark = null;
    target.tv_receiverName = null;
    target.tv_receiverPhone = null;
    // Clearing order matches the binding order exactly, which makes it easy to check that no field
    // is missed.
    target.ll_pic = null;
    target.ll_unloadPic = null;
    target.ll_qrcode = null;
    target.ll_evaluate = null;
    target.ll_complaint = null;
    target.ll_navi = null;
    target.ll_call = null;
    target.ll_grappingInfo = null;
    target.ll_operate = null;
    target.tv_grappingPrice = null;
    target.tv_grappingUnit = null;
    target.tv_grappingMark = null;
    target.tv_orderId = null;
    target.tv_delayTime = null;
    target.ll_money = null;
    target.tv_transMoney = null;
    target.ll_price = null;
    target.tv_transPriceUnit = null;
    target.llCarPrice = null;
    target.tvCarPrice = null;
    target.tv_driverInfo = null;
    target.tv_carCph = null;
    target.tv_loadWeight = null;
    target.tv_unloadWeight = null;
    target.tv_loadTime = null;
    target.tv_unloadTime = null;
    target.tv_ownerInfo = null;
    // The deadline, delay and load-info containers are cleared here like the rest; the activity
    // must not touch them after unbind().
    target.ll_deadLine = null;
    target.ll_delay = null;
    target.ll_loadInfo = null;
    target.ll_waybillStatusMark = null;
    target.tv_delay = null;
    target.tv_delayStatus = null;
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
    // Final cleared fields; they mirror the last three bindings in the constructor.
    target.tvOriginWaybill = null;
    target.llOriginWaybill = null;
    target.llTransWaybill = null;
  }
}
