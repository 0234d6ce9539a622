/*
 * Connects the seven @BindView fields of FleetSearchSubWaybillActivity to views found by id, and
 * can clear them again. The one-argument constructor searches the activity window's decor view, so
 * it has to run after setContentView; the two-argument form searches any root it is given.
 * Utils.findRequiredViewAsType fails with a message naming the field when an id is missing or the
 * view has another type. unbind nulls every field so the activity no longer holds its views.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FleetSearchSubWaybillActivity_ViewBinding implements Unbinder {
    private FleetSearchSubWaybillActivity target;

    public FleetSearchSubWaybillActivity_ViewBinding(FleetSearchSubWaybillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FleetSearchSubWaybillActivity_ViewBinding(FleetSearchSubWaybillActivity target, View source) {
        this.target = target;

        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
        target.tab_pic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'tab_pic'", TabLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rl_noData = Utils.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FleetSearchSubWaybillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call hits the guard above and
        // throws.
        this.target = null;

        target.bt_back = null;
        target.tv_search = null;
        target.et_filter = null;
        target.tab_pic = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.rl_noData = null;
    }
}
