/*
 * Looks up every view the waybill screen needs and stores each one in a field of
 * ConsignorGetWaybillActivity, then clears those fields again on unbind. Construction walks the
 * given root view once, resolving each resource id with a required, typed lookup, so a missing or
 * mistyped view fails at bind time rather than later on first use. The binding keeps the activity
 * in its own field as shared state between the two phases, and unbind both clears that field and
 * nulls every view field. Calls must come in order: construct once after the layout exists, then
 * unbind at most once.
 */
package com.beltara.driver.consignor.activity;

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

/**
 * Implements the Unbinder contract, so the activity can keep this object and release all view
 * references with a single unbind call.
 */
public class ConsignorGetWaybillActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here to detect a second call.
   */
  private ConsignorGetWaybillActivity target;

  /**
   * Convenience form that binds against the whole window of the activity.
   */
  public ConsignorGetWaybillActivity_ViewBinding(ConsignorGetWaybillActivity target) {
    // The decor view is the window's root, so it contains the content view. The layout must
    // already be set by this point, or every lookup below finds nothing and the first one throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view. Each id below is searched only inside source, so source
   * must contain the whole layout.
   */
  public ConsignorGetWaybillActivity_ViewBinding(ConsignorGetWaybillActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup searches source for the id, casts the result to the given class and assigns it
    // straight into the activity field, so those fields must not be private. If the id is absent
    // or the view has another type, an IllegalStateException is thrown and the quoted description
    // names the field. For example, a layout without R.id.btn_back fails here with a message
    // naming field 'btn_back', and no later field is bound.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The take and unload sections follow the same pattern: a container LinearLayout, a TextView
    // inside it, and then an info container with address and contact texts.
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    target.tv_takeWhere = Utils.findRequiredViewAsType(source, R.id.tv_takeWhere, "field 'tv_takeWhere'", TextView.class);
    target.ll_takeInfo = Utils.findRequiredViewAsType(source, R.id.ll_takeInfo, "field 'll_takeInfo'", LinearLayout.class);
    target.tv_takeAddress = Utils.findRequiredViewAsType(source, R.id.tv_takeAddress, "field 'tv_takeAddress'", TextView.class);
    target.tv_takeContact = Utils.findRequiredViewAsType(source, R.id.tv_takeContact, "field 'tv_takeContact'", TextView.class);
    target.ll_unload = Utils.findRequiredViewAsType(source, R.id.ll_unload, "field 'll_unload'", LinearLayout.class);
    target.tv_unloadWhere = Utils.findRequiredViewAsType(source, R.id.tv_unloadWhere, "field 'tv_unloadWhere'", TextView.class);
    target.ll_unloadInfo = Utils.findRequiredViewAsType(source, R.id.ll_unloadInfo, "field 'll_unloadInfo'", LinearLayout.class);
    target.tv_unloadAddress = Utils.findRequiredViewAsType(source, R.id.tv_unloadAddress, "field 'tv_unloadAddress'", TextView.class);
    target.tv_unloadContact = Utils.findRequiredViewAsType(source, R.id.tv_unloadContact, "field 'tv_unloadContact'", TextView.class);
    target.ll_waybill = Utils.findRequiredViewAsType(source, R.id.ll_waybill, "field 'll_waybill'", LinearLayout.class);
    target.tv_waybillInfo = Utils.findRequiredViewAsType(source, R.id.tv_waybillInfo, "field 'tv_waybillInfo'", TextView.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", LinearLayout.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    target.ll_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'll_evaluate'", LinearLayout.class);
    // Both switches are bound as android.widget.Switch, so the layout must use that class or a
    // subclass of it. Any other toggle widget fails the cast.
    target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
    target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
    // Two separate ImageViews are bound under the sign ids, along with a text and the
    // RelativeLayout container at rl_signSwitch. The activity decides which of them to show.
    target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
    target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    // Each navigation container is paired with its own distance TextView, and the two pairs are
    // bound independently.
    target.ll_startNavi = Utils.findRequiredViewAsType(source, R.id.ll_startNavi, "field 'll_startNavi'", LinearLayout.class);
    target.tv_startDistance = Utils.findRequiredViewAsType(source, R.id.tv_startDistance, "field 'tv_startDistance'", TextView.class);
    target.ll_endNavi = Utils.findRequiredViewAsType(source, R.id.ll_endNavi, "field 'll_endNavi'", LinearLayout.class);
    target.tv_endDistance = Utils.findRequiredViewAsType(source, R.id.tv_endDistance, "field 'tv_endDistance'", TextView.class);
    // From here to tv_receiverPhone every field is a TextView. A layout that swaps any of them for
    // a non-TextView throws at this stage.
    target.tv_waybillId = Utils.findRequiredViewAsType(source, R.id.tv_waybillId, "field 'tv_waybillId'", TextView.class);
    target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
    target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tvFreightUnit = Utils.findRequiredViewAsType(source, R.id.tvFreightUnit, "field 'tvFreightUnit'", TextView.class);
    target.tv_goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goodsPrice, "field 'tv_goodsPrice'", TextView.class);
    target.tv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tv_carType'", TextView.class);
    target.tv_carLength = Utils.findRequiredViewAsType(source, R.id.tv_carLength, "field 'tv_carLength'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tv_cargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargoName, "field 'tv_cargoName'", TextView.class);
    target.tv_cargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargoType, "field 'tv_cargoType'", TextView.class);
    target.tv_cargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargoWeight, "field 'tv_cargoWeight'", TextView.class);
    target.tv_restWeight = Utils.findRequiredViewAsType(source, R.id.tv_restWeight, "field 'tv_restWeight'", TextView.class);
    target.tv_fleet = Utils.findRequiredViewAsType(source, R.id.tv_fleet, "field 'tv_fleet'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_receiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'", TextView.class);
    // The picture, QR code, navigation and call rows are bound as plain LinearLayouts. Any
    // handling for them is left to the activity.
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.tv_isRoad = Utils.findRequiredViewAsType(source, R.id.tv_isRoad, "field 'tv_isRoad'", TextView.class);
    target.tv_loseWeight = Utils.findRequiredViewAsType(source, R.id.tv_loseWeight, "field 'tv_loseWeight'", TextView.class);
    target.ll_loseWeight = Utils.findRequiredViewAsType(source, R.id.ll_loseWeight, "field 'll_loseWeight'", LinearLayout.class);
    // The price rows come as LinearLayout containers, bound first, followed by their matching
    // TextViews. Adding a new price row means adding both lookups here and both clears in unbind.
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
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    // The trans-waybill container and the four origin texts are required like every other view. A
    // layout that leaves them out fails binding even if the screen never shows them.
    target.llTransWaybill = Utils.findRequiredViewAsType(source, R.id.llTransWaybill, "field 'llTransWaybill'", LinearLayout.class);
    target.tvOriginWaybill = Utils.findRequiredViewAsType(source, R.id.tvOriginWaybill, "field 'tvOriginWaybill'", TextView.class);
    target.tvOriginDriver = Utils.findRequiredViewAsType(source, R.id.tvOriginDriver, "field 'tvOriginDriver'", TextView.class);
    target.tvOriginCar = Utils.findRequiredViewAsType(source, R.id.tvOriginCar, "field 'tvOriginCar'", TextView.class);
    target.tvOriginWeight = Utils.findRequiredViewAsType(source, R.id.tvOriginWeight, "field 'tvOriginWeight'", TextView.class);
    // The last lookup. Adding a field means adding a matching line here and a matching null
    // assignment in unbind, or the activity keeps that view after unbind.
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.llWeight, "field 'llWeight'", LinearLayout.class);
  }

  /**
   * Releases the views, so the activity no longer references them after the screen is torn down.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared below, before the view fields are nulled.
    ConsignorGetWaybillActivity target = this.target;
    // A second unbind finds null here and throws instead of doing nothing silently, so callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call, even one made after a failure below, hits the check
    // above.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order. The 73
    // assignments mirror the 73 lookups, so any activity code that touches these fields after
    // unbind gets null.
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
    target.ll_evaluate = null;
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
    target.tv_startDistance = null;
    target.ll_endNavi = null;
    target.tv_endDistance = null;
    target.tv_waybillId = null;
    target.tv_deadline = null;
    target.tv_freight = null;
    target.tv_price = null;
    target.tvFreightUnit = null;
    target.tv_goodsPrice = null;
    target.tv_carType = null;
    target.tv_carLength = null;
    target.tvCompanyName = null;
    target.tv_cargoName = null;
    target.tv_cargoType = null;
    target.tv_cargoWeight = null;
    target.tv_restWeight = null;
    target.tv_fleet = null;
    target.tv_mark = null;
    target.tv_receiverName = null;
    target.tv_receiverPhone = null;
    target.ll_pic = null;
    target.ll_qrcode = null;
    target.ll_navi = null;
    target.ll_call = null;
    target.tv_isRoad = null;
    target.tv_loseWeight = null;
    target.ll_loseWeight = null;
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
    target.ll_price = null;
    target.ll_money = null;
    target.llTransWaybill = null;
    target.tvOriginWaybill = null;
    target.tvOriginDriver = null;
    target.tvOriginCar = null;
    target.tvOriginWeight = null;
    // Matches the last lookup in the constructor. Keeping the two lists in step is the only thing
    // that ensures nothing is missed.
    target.llWeight = null;
  }
}
