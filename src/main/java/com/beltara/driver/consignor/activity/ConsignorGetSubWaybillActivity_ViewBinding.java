/*
 * Binds the views of the consignor sub-waybill screen to fields of ConsignorGetSubWaybillActivity,
 * and later releases them, under the ButterKnife Unbinder contract. A constructor walks a fixed
 * list of resource ids. It looks each one up under a root view and stores the result, cast to its
 * widget class, straight into the matching activity field. unbind then nulls the same fields in
 * the same order. The two share one piece of state, the target reference: it is set at
 * construction and cleared on the first unbind, so a binding can be released once.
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
 * Holds no view references of its own. Every found view lives in a field of the activity, so those
 * fields must not be private for this class to assign them.
 */
public class ConsignorGetSubWaybillActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses the null as its "already
   * released" marker.
   */
  private ConsignorGetSubWaybillActivity target;

  /**
   * Convenience form for an activity whose content view is already set. It binds against the
   * window's decor view, the root that holds that content, so every id below must appear somewhere
   * in the inflated layout tree.
   */
  public ConsignorGetSubWaybillActivity_ViewBinding(ConsignorGetSubWaybillActivity target) {
    // Delegating keeps the lookup list in one place. If the layout has not been set yet, the decor
    // view lacks the needed children and the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root, for example a separately inflated view; each lookup searches only
   * below source.
   */
  public ConsignorGetSubWaybillActivity_ViewBinding(ConsignorGetSubWaybillActivity target,
      View source) {
    // Stored before any lookup, so the reference is set even though a failing lookup aborts the
    // constructor and the caller never receives this object.
    this.target = target;

    // findRequiredViewAsType finds the view with this id under source and casts it to the given
    // class. A missing id, or a view of another class, raises IllegalStateException, and the
    // quoted field name is what that message reports. Lookups run top to bottom, so if the view
    // for tv_takeAddress is absent, rl_layout through ll_takeInfo are already assigned and every
    // later field keeps its old value.
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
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
    // Both toggles are bound as Switch, so the layout must use Switch or a subclass for these ids.
    // Any other widget under the same id fails the cast here at bind time rather than at first
    // use.
    target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
    target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
    // Two separate ImageView ids are bound here. Nothing in this class links them, so any showing
    // or hiding between them is up to the activity.
    target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
    target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
    // bt_submit is bound as a plain Button field, the same as btn_back. No click listener is
    // attached anywhere in this class.
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.tv_transMoney = Utils.findRequiredViewAsType(source, R.id.tv_transMoney, "field 'tv_transMoney'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.tv_transPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_transPriceUnit, "field 'tv_transPriceUnit'", TextView.class);
    // Field names switch styles here (llCarPrice beside ll_price). Each string still repeats the
    // field name exactly as declared, so error messages point at the right field.
    target.llCarPrice = Utils.findRequiredViewAsType(source, R.id.llCarPrice, "field 'llCarPrice'", LinearLayout.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tvCarPrice, "field 'tvCarPrice'", TextView.class);
    target.ll_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'll_evaluate'", LinearLayout.class);
    target.ll_startNavi = Utils.findRequiredViewAsType(source, R.id.ll_startNavi, "field 'll_startNavi'", LinearLayout.class);
    target.tv_measureDistance = Utils.findRequiredViewAsType(source, R.id.tv_measureDistance, "field 'tv_measureDistance'", TextView.class);
    target.tv_startDistance = Utils.findRequiredViewAsType(source, R.id.tv_startDistance, "field 'tv_startDistance'", TextView.class);
    target.ll_endNavi = Utils.findRequiredViewAsType(source, R.id.ll_endNavi, "field 'll_endNavi'", LinearLayout.class);
    target.tv_endDistance = Utils.findRequiredViewAsType(source, R.id.tv_endDistance, "field 'tv_endDistance'", TextView.class);
    // Every field in this run is bound as TextView. Any view class derived from TextView would
    // also pass the cast; only views outside that hierarchy fail.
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
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_unloadPic = Utils.findRequiredViewAsType(source, R.id.ll_unloadPic, "field 'll_unloadPic'", LinearLayout.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    // Names such as ll_grappingInfo and tv_grappingPrice are used as they stand. Id constant and
    // field name match one to one, so renaming either means changing both the layout id and this
    // line.
    target.ll_grappingInfo = Utils.findRequiredViewAsType(source, R.id.ll_grappingInfo, "field 'll_grappingInfo'", LinearLayout.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.tv_grappingPrice = Utils.findRequiredViewAsType(source, R.id.tv_grappingPrice, "field 'tv_grappingPrice'", TextView.class);
    target.tv_grappingUnit = Utils.findRequiredViewAsType(source, R.id.tv_grappingUnit, "field 'tv_grappingUnit'", TextView.class);
    target.tv_grappingMark = Utils.findRequiredViewAsType(source, R.id.tv_grappingMark, "field 'tv_grappingMark'", TextView.class);
    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_delayTime = Utils.findRequiredViewAsType(source, R.id.tv_delayTime, "field 'tv_delayTime'", TextView.class);
    target.tv_driverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driverInfo, "field 'tv_driverInfo'", TextView.class);
    target.tv_carCph = Utils.findRequiredViewAsType(source, R.id.tv_carCph, "field 'tv_carCph'", TextView.class);
    target.tv_loadWeight = Utils.findRequiredViewAsType(source, R.id.tv_loadWeight, "field 'tv_loadWeight'", TextView.class);
    target.tv_unloadWeight = Utils.findRequiredViewAsType(source, R.id.tv_unloadWeight, "field 'tv_unloadWeight'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
    target.tv_ownerInfo = Utils.findRequiredViewAsType(source, R.id.tv_ownerInfo, "field 'tv_ownerInfo'", TextView.class);
    // ll_deadLine and tv_deadline differ only in case and are distinct ids and distinct fields.
    // Swapping them would ask for a LinearLayout at a text view's id and fail the cast.
    target.ll_deadLine = Utils.findRequiredViewAsType(source, R.id.ll_deadLine, "field 'll_deadLine'", LinearLayout.class);
    target.ll_delay = Utils.findRequiredViewAsType(source, R.id.ll_delay, "field 'll_delay'", LinearLayout.class);
    target.ll_loadInfo = Utils.findRequiredViewAsType(source, R.id.ll_loadInfo, "field 'll_loadInfo'", LinearLayout.class);
    target.ll_waybillStatusMark = Utils.findRequiredViewAsType(source, R.id.ll_waybillStatusMark, "field 'll_waybillStatusMark'", LinearLayout.class);
    target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tv_delay'", TextView.class);
    target.tv_delayStatus = Utils.findRequiredViewAsType(source, R.id.tv_delayStatus, "field 'tv_delayStatus'", TextView.class);
    // The price rows bind six LinearLayouts and then five TextViews. No tv_transPrice is bound in
    // this block, so the counts differ by one.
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
    // These are the last three lookups. If they succeed, all ninety-one activity fields listed
    // here have been set.
    target.tvOriginWaybill = Utils.findRequiredViewAsType(source, R.id.tvOriginWaybill, "field 'tvOriginWaybill'", TextView.class);
    target.llOriginWaybill = Utils.findRequiredViewAsType(source, R.id.llOriginWaybill, "field 'llOriginWaybill'", LinearLayout.class);
    target.llTransWaybill = Utils.findRequiredViewAsType(source, R.id.llTransWaybill, "field 'llTransWaybill'", LinearLayout.class);
  }

  /**
   * Releases every reference the constructor assigned; it does not touch the views themselves or
   * any listeners on them.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the field can be cleared first while the method still holds
    // the activity for the writes below.
    ConsignorGetSubWaybillActivity target = this.target;
    // A second call throws instead of doing nothing, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here drops this object's own hold on the activity before any view field is
    // released.
    this.target = null;

    // Each assignment mirrors one lookup in the constructor, in the same order. Afterwards the
    // activity's view fields are null, so activity code that touches them after unbind gets a
    // NullPointerException. When adding a binding, add both the lookup and its null here;
    // otherwise the activity keeps that view after release.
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
    // Nulling only drops the references. The Switch widgets keep their checked state in the view
    // tree, and nothing here detaches listeners.
    target.switch_prepay = null;
    target.switch_bidding = null;
    target.img_signOff = null;
    target.img_signOn = null;
    target.tv_sign = null;
    target.ll_distance = null;
    target.tv_distance = null;
    target.rl_signSwitch = null;
    target.bt_submit = null;
    target.ll_money = null;
    target.tv_transMoney = null;
    target.ll_price = null;
    target.tv_transPriceUnit = null;
    // Fields are cleared by name, whatever they hold now. Anything the activity assigned to these
    // fields after binding is dropped too.
    target.llCarPrice = null;
    target.tvCarPrice = null;
    target.ll_evaluate = null;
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
    target.ll_pic = null;
    target.ll_unloadPic = null;
    target.ll_qrcode = null;
    target.ll_navi = null;
    target.ll_call = null;
    // The fields with the odd grapping spelling are released exactly like the rest; their names
    // must match the constructor's lines for the code to compile.
    target.ll_grappingInfo = null;
    target.ll_operate = null;
    target.tv_grappingPrice = null;
    target.tv_grappingUnit = null;
    target.tv_grappingMark = null;
    target.tv_orderId = null;
    target.tv_delayTime = null;
    target.tv_driverInfo = null;
    target.tv_carCph = null;
    target.tv_loadWeight = null;
    target.tv_unloadWeight = null;
    target.tv_loadTime = null;
    target.tv_unloadTime = null;
    target.tv_ownerInfo = null;
    target.ll_deadLine = null;
    target.ll_delay = null;
    target.ll_loadInfo = null;
    target.ll_waybillStatusMark = null;
    target.tv_delay = null;
    target.tv_delayStatus = null;
    // The price-row group is released in the order it was bound: the six containers first, then
    // their five TextViews.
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
    // tvOriginWaybill and llOriginWaybill are cleared in the same order they were looked up, text
    // before container.
    target.tvOriginWaybill = null;
    target.llOriginWaybill = null;
    // The last field cleared matches the last lookup, llTransWaybill, so the two lists stay
    // aligned end to end. Binding again needs a new instance, since this one's target is now null
    // and a repeat unbind would throw.
    target.llTransWaybill = null;
  }
}
