/*
 * Binds FleetMainActivity's view fields in the ButterKnife style. The constructor looks up each
 * view in a root and assigns it to the matching field, throwing if a view is missing or of another
 * type, and unbind sets every field back to null. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must be set before binding.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class FleetMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses that to detect a second call.
     */
    private FleetMainActivity target;

    public FleetMainActivity_ViewBinding(FleetMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup searches the given root. The quoted name identifies the field in the error
     * thrown when a view is absent or has the wrong type.
     */
    public FleetMainActivity_ViewBinding(FleetMainActivity target, View source) {
        this.target = target;

        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txtMoney, "field 'txtMoney'", TextView.class);
        target.fl_purse = Utils.findRequiredViewAsType(source, R.id.fl_purse, "field 'fl_purse'", RelativeLayout.class);
        target.tv_ed = Utils.findRequiredViewAsType(source, R.id.tv_ed, "field 'tv_ed'", TextView.class);

        target.tv_order_num = Utils.findRequiredViewAsType(source,R.id.tv_order_num,"field 'tv_order_num'",TextView.class);
        target.tv_order_money = Utils.findRequiredViewAsType(source,R.id.tv_order_money,"field 'tv_order_money'",TextView.class);

        target.ll_auth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'll_auth'", LinearLayout.class);
        target.ll_waybillManage = Utils.findRequiredViewAsType(source, R.id.ll_waybillManage, "field 'll_waybillManage'", LinearLayout.class);
        target.ll_waybillTrans = Utils.findRequiredViewAsType(source, R.id.ll_waybillTrans, "field 'll_waybillTrans'", LinearLayout.class);
        target.ll_myFleet = Utils.findRequiredViewAsType(source, R.id.ll_myFleet, "field 'll_myFleet'", LinearLayout.class);
        target.ll_cargoManage = Utils.findRequiredViewAsType(source, R.id.ll_cargoManage, "field 'll_cargoManage'", LinearLayout.class);

        target.ll_apply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'll_apply'", LinearLayout.class);
        target.ll_flowing_water = Utils.findRequiredViewAsType(source, R.id.ll_flowing_water, "field 'll_flowing_water'", LinearLayout.class);

        target.ll_findCar = Utils.findRequiredViewAsType(source, R.id.ll_findCar, "field 'll_findCar'", LinearLayout.class);


    }

    /**
     * A second call throws IllegalStateException. The reference to the activity is dropped before
     * the fields are cleared, and each view is released by nulling its field, which the activity
     * can no longer use afterwards.
     */
    @Override
    public void unbind() {
        FleetMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_setting = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.ratingBar = null;
        target.tv_phone = null;
        target.txtMoney = null;
        target.fl_purse = null;
        target.tv_ed = null;
        target.tv_order_num = null;
        target.tv_order_money = null;
        target.ll_auth = null;
        target.ll_waybillManage = null;
        target.ll_waybillTrans = null;
        target.ll_myFleet = null;
        target.ll_cargoManage = null;
        target.ll_apply = null;
        target.ll_flowing_water = null;
        target.ll_findCar = null;
    }
}
