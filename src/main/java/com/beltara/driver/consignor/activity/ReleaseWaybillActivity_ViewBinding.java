/*
 * Connects views in a layout to the matching fields of a ReleaseWaybillActivity, and later
 * detaches them. The one-argument constructor uses the activity's window decor view as the root
 * and hands it to the two-argument constructor. That constructor looks up 42 views by id through
 * ButterKnife's Utils, including text, switch, check box, image and five edit-text fields, and
 * stores each on the activity. The binding keeps the activity in target until unbind nulls all 42
 * fields once, so binding must happen first and unbind can run only once.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ReleaseWaybillActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is assigned in the two-argument constructor and set to null by
     * unbind, so null marks cleared bindings and guards against a second unbind.
     */
    private ReleaseWaybillActivity target;

    /**
     * Searches the window's decor view, so the activity's layout must already be in that window;
     * if not, the first required lookup below throws.
     */
    public ReleaseWaybillActivity_ViewBinding(ReleaseWaybillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each assignment happens as soon as its lookup succeeds, so a failing id leaves every field
     * above it bound and every field after it unset.
     */
    public ReleaseWaybillActivity_ViewBinding(ReleaseWaybillActivity target, View source) {
        this.target = target;

        // Finds the view with this id under source and casts it to the class passed in.
        // ButterKnife throws IllegalStateException, naming the quoted field, when the id is
        // missing or the view has a different type.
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
        target.ll_transFleet = Utils.findRequiredViewAsType(source, R.id.ll_transFleet, "field 'll_transFleet'", LinearLayout.class);
        target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
        target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
        // The three CheckBox fields are bound next to the two Switch fields. Each id must map to a
        // widget of exactly that kind or a subclass, since the cast is checked during binding, not
        // later.
        target.cb_transPrice = Utils.findRequiredViewAsType(source, R.id.cb_transPrice, "field 'cb_transPrice'", CheckBox.class);
        target.cb_prepay = Utils.findRequiredViewAsType(source, R.id.cb_prepay, "field 'cb_prepay'", CheckBox.class);
        target.cb_bidding = Utils.findRequiredViewAsType(source, R.id.cb_bidding, "field 'cb_bidding'", CheckBox.class);
        target.ll_transPrice = Utils.findRequiredViewAsType(source, R.id.ll_transPrice, "field 'll_transPrice'", LinearLayout.class);
        target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
        target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
        target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.tv_dateInfo = Utils.findRequiredViewAsType(source, R.id.tv_dateInfo, "field 'tv_dateInfo'", TextView.class);
        target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
        target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        target.ll_prePayRate = Utils.findRequiredViewAsType(source, R.id.ll_prePayRate, "field 'll_prePayRate'", LinearLayout.class);
        target.tv_prepayRate = Utils.findRequiredViewAsType(source, R.id.tv_prepayRate, "field 'tv_prepayRate'", TextView.class);
        // The five price inputs are bound as EditText, so the views with these ids must be
        // EditText or a subclass of it, or binding fails here.
        target.et_loadPrice = Utils.findRequiredViewAsType(source, R.id.et_loadPrice, "field 'et_loadPrice'", EditText.class);
        target.et_unloadPrice = Utils.findRequiredViewAsType(source, R.id.et_unloadPrice, "field 'et_unloadPrice'", EditText.class);
        target.et_infoPrice = Utils.findRequiredViewAsType(source, R.id.et_infoPrice, "field 'et_infoPrice'", EditText.class);
        target.et_insurancePrice = Utils.findRequiredViewAsType(source, R.id.et_insurancePrice, "field 'et_insurancePrice'", EditText.class);
        target.et_depositPrice = Utils.findRequiredViewAsType(source, R.id.et_depositPrice, "field 'et_depositPrice'", EditText.class);
        // Both the fleet text and its remove icon are required, so a layout without either id
        // makes the whole constructor throw.
        target.tv_assign_fleet = Utils.findRequiredViewAsType(source, R.id.tv_assign_fleet, "field 'tv_assign_fleet'", TextView.class);
        target.iv_removeFleet = Utils.findRequiredViewAsType(source, R.id.iv_removeFleet, "field 'iv_removeFleet'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the activity into a local variable so its fields can still be reached once
        // this.target is cleared.
        ReleaseWaybillActivity target = this.target;
        // Calling unbind twice, or after target has been cleared, throws rather than quietly
        // returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail the check above.
        this.target = null;

        // Nulls exactly the 42 fields the constructor set, in the same order, so the activity
        // drops its view references. A field added to the constructor must be added here too, or
        // it keeps its view after unbind.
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
        target.ll_transFleet = null;
        target.tv_carInfo = null;
        target.tv_mark = null;
        target.switch_prepay = null;
        target.cb_transPrice = null;
        target.cb_prepay = null;
        target.cb_bidding = null;
        target.ll_transPrice = null;
        target.switch_bidding = null;
        target.img_signOff = null;
        target.img_signOn = null;
        target.tv_sign = null;
        target.ll_distance = null;
        target.tv_distance = null;
        target.tv_dateInfo = null;
        target.rl_signSwitch = null;
        target.bt_submit = null;
        target.ll_data = null;
        target.ll_prePayRate = null;
        target.tv_prepayRate = null;
        target.et_loadPrice = null;
        target.et_unloadPrice = null;
        target.et_infoPrice = null;
        target.et_insurancePrice = null;
        target.et_depositPrice = null;
        target.tv_assign_fleet = null;
        target.iv_removeFleet = null;
    }
}
