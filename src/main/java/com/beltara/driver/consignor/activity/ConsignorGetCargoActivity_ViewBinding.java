/*
 * Binds the views of a cargo screen's layout to fields of ConsignorGetCargoActivity, then clears
 * them again. The two-argument constructor looks up each view by resource id under a root view and
 * casts it to the field's widget type, and the one-argument constructor uses the activity window's
 * decor view as that root. The binding keeps the activity in target until unbind, which nulls each
 * bound field and refuses a second call. Create it only after the activity's layout is in place,
 * and unbind at most once.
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

public class ConsignorGetCargoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled; it stays non-null from construction until unbind, and
     * unbind reads null here as proof the bindings are already gone.
     */
    private ConsignorGetCargoActivity target;

    /**
     * Searches the whole window hierarchy through the decor view, so the content view must already
     * be set or the first required lookup fails.
     */
    public ConsignorGetCargoActivity_ViewBinding(ConsignorGetCargoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing under source or the found view is not of the given
     * class, and the quoted string names the field in that error. Lookups run top to bottom, so a
     * failure stops binding partway and leaves the earlier fields already assigned on target.
     */
    public ConsignorGetCargoActivity_ViewBinding(ConsignorGetCargoActivity target, View source) {
        this.target = target;

        // Every field is required; none is optional, so a layout variant without one of these ids
        // cannot be bound with this class.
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
        // The lookup casts to android.widget.Switch, so the layout must use that widget or a
        // subclass here; a compat switch of another class would fail the type check.
        target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
        target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
        target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
        target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        // Unlike the other containers, this one is bound as a RelativeLayout, so the layout's
        // element with this id must be that class or a subclass.
        target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
        target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
        target.ll_startNavi = Utils.findRequiredViewAsType(source, R.id.ll_startNavi, "field 'll_startNavi'", LinearLayout.class);
        target.tv_startDistance = Utils.findRequiredViewAsType(source, R.id.tv_startDistance, "field 'tv_startDistance'", TextView.class);
        target.ll_endNavi = Utils.findRequiredViewAsType(source, R.id.ll_endNavi, "field 'll_endNavi'", LinearLayout.class);
        target.tv_endDistance = Utils.findRequiredViewAsType(source, R.id.tv_endDistance, "field 'tv_endDistance'", TextView.class);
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
        // This is the last of the 47 lookups. A field added to the activity needs a matching line
        // here and a matching null assignment in unbind, or it stays null or keeps its view after
        // unbind.
        target.tv_measureDistance = Utils.findRequiredViewAsType(source, R.id.tv_measureDistance, "field 'tv_measureDistance'", TextView.class);
    }

    /**
     * Part of the ButterKnife Unbinder contract; callers usually invoke it when the activity is
     * destroyed, so its fields no longer point at views.
     */
    @Override
    public void unbind() {
        // Read into a local so the field can be cleared first while the views are still reachable
        // for nulling below.
        ConsignorGetCargoActivity target = this.target;
        // A repeated call throws rather than silently doing nothing, since target is already null
        // from the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before touching the views means the binding no longer keeps the
        // activity reachable, even if a later line were to fail.
        this.target = null;

        // The following assignments null exactly the same 47 fields, in the same order, that the
        // constructor filled; keeping the two lists in step is what lets unbind release every
        // bound view.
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
        // After this the activity holds no bound views, so any later code in the activity that
        // reads these fields must check for null.
        target.tv_measureDistance = null;
    }
}
