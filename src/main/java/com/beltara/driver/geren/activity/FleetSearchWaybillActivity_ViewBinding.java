/*
 * Connects the seven @BindView fields of FleetSearchWaybillActivity to views found by id, and can
 * clear them again. The one-argument constructor searches the activity window's decor view, so it
 * has to run after setContentView; the two-argument form searches any root it is given. A missing
 * id or a view of the wrong type makes findRequiredViewAsType fail with a message naming the
 * field. unbind drops target before nulling the fields, so a repeated call throws
 * IllegalStateException.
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

public class FleetSearchWaybillActivity_ViewBinding implements Unbinder {
    private FleetSearchWaybillActivity target;

    public FleetSearchWaybillActivity_ViewBinding(FleetSearchWaybillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FleetSearchWaybillActivity_ViewBinding(FleetSearchWaybillActivity target, View source) {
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
        FleetSearchWaybillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
