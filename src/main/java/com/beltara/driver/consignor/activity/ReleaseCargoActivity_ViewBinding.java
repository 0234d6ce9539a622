/*
 * Connects views in a layout to the matching fields of a ReleaseCargoActivity, and later detaches
 * them. The one-argument constructor uses the activity's window decor view as the lookup root and
 * passes it to the two-argument constructor. That constructor finds each of 29 views by resource
 * id through ButterKnife's Utils and assigns it to a field on the activity. The instance remembers
 * the activity in target, and unbind uses it to null those same 29 fields exactly once, so binding
 * must happen before unbind.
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

public class ReleaseCargoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity that was bound. It is set by the two-argument constructor and cleared by
     * unbind, so null means the bindings were already released.
     */
    private ReleaseCargoActivity target;

    /**
     * Looks up views under the window's decor view, so the layout must already be attached to that
     * window; otherwise the first required lookup below throws.
     */
    public ReleaseCargoActivity_ViewBinding(ReleaseCargoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order written and each assigns its field at once, so if one fails, the
     * fields before it stay assigned.
     */
    public ReleaseCargoActivity_ViewBinding(ReleaseCargoActivity target, View source) {
        this.target = target;

        // Finds the view with this id under source and casts it to the given class. ButterKnife
        // throws IllegalStateException, naming the quoted field, if the id is absent or the view
        // has another type. The quoted text is used only in that message.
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
        target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        target.switch_prepay = Utils.findRequiredViewAsType(source, R.id.switch_prepay, "field 'switch_prepay'", Switch.class);
        target.switch_bidding = Utils.findRequiredViewAsType(source, R.id.switch_bidding, "field 'switch_bidding'", Switch.class);
        target.img_signOff = Utils.findRequiredViewAsType(source, R.id.img_signOff, "field 'img_signOff'", ImageView.class);
        target.img_signOn = Utils.findRequiredViewAsType(source, R.id.img_signOn, "field 'img_signOn'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
        target.ll_switchGroup = Utils.findRequiredViewAsType(source, R.id.ll_switchGroup, "field 'll_switchGroup'", LinearLayout.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        target.rl_signSwitch = Utils.findRequiredViewAsType(source, R.id.rl_signSwitch, "field 'rl_signSwitch'", RelativeLayout.class);
        target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
        target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        target.tv_dateInfo = Utils.findRequiredViewAsType(source, R.id.tv_dateInfo, "field 'tv_dateInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        // Keeps the activity in a local variable so its fields can still be cleared after
        // this.target has been nulled.
        ReleaseCargoActivity target = this.target;
        // A second unbind, or any call once target is null, throws instead of doing nothing, which
        // exposes double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a later unbind call hits the check above.
        this.target = null;

        // Nulls the same 29 fields the constructor assigned, so the activity no longer holds the
        // views. Any field added to the constructor must be cleared here too, or its view stays
        // referenced after unbind.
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
        target.tv_mark = null;
        target.switch_prepay = null;
        target.switch_bidding = null;
        target.img_signOff = null;
        target.img_signOn = null;
        target.tv_sign = null;
        target.ll_distance = null;
        target.ll_switchGroup = null;
        target.tv_distance = null;
        target.rl_signSwitch = null;
        target.bt_submit = null;
        target.ll_data = null;
        target.tv_dateInfo = null;
    }
}
