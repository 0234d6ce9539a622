/*
 * Connects each view field of a DriverGetCargoActivity to the view with the matching resource id
 * under a root view, and later clears those same fields. All the lookups happen in the
 * constructor, so by then the views must exist under the root. unbind() drops every reference and
 * detaches this object from its activity. Because the constructor and unbind touch the same list
 * of fields in the same order, any field added to or removed from one must be mirrored in the
 * other.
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

/**
 * Its only state is the target reference. That reference is set by the constructor and holds until
 * unbind(), after which this instance cannot be used again.
 */
public class DriverGetCargoActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind() and is null afterwards. unbind() relies on that
   * null to detect a second call.
   */
  private DriverGetCargoActivity target;

  /**
   * Searches under the window's decor view, so the activity's content must already be in its
   * window when this runs. If it is not, the required lookups below throw instead of leaving
   * fields empty.
   */
  public DriverGetCargoActivity_ViewBinding(DriverGetCargoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source only needs to contain every id listed below. The activity's own decor view is one
   * such root, and any inflated view holding the same ids works as well.
   */
  public DriverGetCargoActivity_ViewBinding(DriverGetCargoActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing under source, or the view found is not of the
    // given class, ButterKnife throws an IllegalStateException. That exception quotes the
    // description string, here "field 'rl_layout'", so no field is ever left null by a successful
    // construction. The string is used only for that message.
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
    // The two Switch fields are bound as android.widget.Switch. A layout that puts another
    // compound button type at these ids fails the type check and throws here.
    target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
    target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
    // img_signOff and img_signOn are two separate ImageView lookups with distinct ids. Both must
    // be present in the layout even if only one is shown at a time.
    target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
    target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.ll_startNavi = Utils.findRequiredViewAsType(source, R.id.ll_startNavi, "field 'll_startNavi'", LinearLayout.class);
    target.tv_startDistance = Utils.findRequiredViewAsType(source, R.id.tv_startDistance, "field 'tv_startDistance'", TextView.class);
    target.ll_endNavi = Utils.findRequiredViewAsType(source, R.id.ll_endNavi, "field 'll_endNavi'", LinearLayout.class);
    target.tv_endDistance = Utils.findRequiredViewAsType(source, R.id.tv_endDistance, "field 'tv_endDistance'", TextView.class);
    // The views from here on are bound the same way as above. The order of the lookups does not
    // matter, because each call is independent and only reads from source.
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
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_receiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    target.tv_receiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'", TextView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
    target.ll_navi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'll_navi'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.ll_grappingInfo = Utils.findRequiredViewAsType(source, R.id.ll_grappingInfo, "field 'll_grappingInfo'", LinearLayout.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.tv_grappingPrice = Utils.findRequiredViewAsType(source, R.id.tv_grappingPrice, "field 'tv_grappingPrice'", TextView.class);
    target.tv_grappingUnit = Utils.findRequiredViewAsType(source, R.id.tv_grappingUnit, "field 'tv_grappingUnit'", TextView.class);
    target.tv_grappingMark = Utils.findRequiredViewAsType(source, R.id.tv_grappingMark, "field 'tv_grappingMark'", TextView.class);
    // This is the last binding. Any new view field needs its own line here, with the same id,
    // class and description pattern, plus a matching null assignment in unbind().
    target.tv_measureDistance = Utils.findRequiredViewAsType(source, R.id.tv_measureDistance, "field 'tv_measureDistance'", TextView.class);
  }

  /**
   * Releases the view references held by the activity. Call it once, typically when the activity
   * is being destroyed, so the views can be collected.
   */
  @Override
  public void unbind() {
    // The reference is copied to a local first so the field can be cleared before the views are,
    // while the local still reaches the activity.
    DriverGetCargoActivity target = this.target;
    // A second call lands here, because the first call set target to null. Calling unbind() on an
    // already-cleared binding is therefore an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks this binding as spent and drops its own link to the activity,
    // whatever happens during the assignments below.
    this.target = null;

    // From here on every field set in the constructor is reset to null, in the same order.
    // Activity code that touches these fields after unbind() will get a NullPointerException
    // rather than a stale view.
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
    // The Switch references are cleared like the rest. Any listener the activity attached to them
    // stays on the Switch objects themselves; only the activity's field is cleared.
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
    target.tv_carType = null;
    target.tv_carLength = null;
    target.tv_cargoName = null;
    target.tv_cargoType = null;
    target.tv_cargoWeight = null;
    target.tv_restWeight = null;
    target.tv_mark = null;
    target.tv_receiverName = null;
    target.tv_receiverPhone = null;
    target.ll_pic = null;
    target.ll_qrcode = null;
    target.ll_navi = null;
    target.ll_call = null;
    target.ll_grappingInfo = null;
    target.ll_operate = null;
    target.tv_grappingPrice = null;
    target.tv_grappingUnit = null;
    target.tv_grappingMark = null;
    // This is the last field to clear, matching the last lookup in the constructor. Leaving a
    // field out here would keep that view reachable from the activity after unbind().
    target.tv_measureDistance = null;
  }
}
