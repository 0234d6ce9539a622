/*
 * Connects each @BindView field of DriverCaptionInviteActivity to its view in a given root, and
 * clears them again on unbind. ButterKnife.bind(this) in initView reaches the one-argument
 * constructor, which uses the window's decor view as the root. That only works after
 * setContentView, which is why initView calls it in that order.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverCaptionInviteActivity_ViewBinding implements Unbinder {
    private DriverCaptionInviteActivity target;

    public DriverCaptionInviteActivity_ViewBinding(DriverCaptionInviteActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DriverCaptionInviteActivity_ViewBinding(DriverCaptionInviteActivity target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent from the layout or the view has another type. The
        // quoted text names the field in that error.
        target.bt_back = Utils.findRequiredViewAsType(view, R.id.bt_back, "field 'bt_back'", Button.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_operate = Utils.findRequiredViewAsType(view, R.id.tv_operate, "field 'tv_operate'", TextView.class);
        target.et_searchContent = Utils.findRequiredViewAsType(view, R.id.et_searchContent, "field 'et_searchContent'", EditText.class);
        target.btn_search = Utils.findRequiredViewAsType(view, R.id.btn_search, "field 'btn_search'", TextView.class);
        target.srl_car_group = Utils.findRequiredViewAsType(view, R.id.srl_car_group, "field 'srl_car_group'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlNoData = Utils.findRequiredViewAsType(view, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DriverCaptionInviteActivity target = this.target;
        // Clearing target first makes a second unbind fall through to the exception below instead
        // of nulling the fields again.
        if (target != null) {
            this.target = null;
            target.bt_back = null;
            target.tv_title = null;
            target.tv_operate = null;
            target.et_searchContent = null;
            target.btn_search = null;
            target.srl_car_group = null;
            target.recyclerView = null;
            target.rlNoData = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
