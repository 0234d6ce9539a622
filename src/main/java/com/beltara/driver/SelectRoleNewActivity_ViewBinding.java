/*
 * ButterKnife binding for SelectRoleNewActivity. The constructor resolves each view id under the
 * given root and writes it into the activity's matching package-private field, and unbind() sets
 * those fields back to null. The ids and field names here must stay in step with the @BindView
 * annotations in the activity.
 */
package com.beltara.driver;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectRoleNewActivity_ViewBinding implements Unbinder {
    private SelectRoleNewActivity target;

    public SelectRoleNewActivity_ViewBinding(SelectRoleNewActivity target) {
        // Without an explicit root, the lookups run against the window's decor view, which covers
        // the whole inflated screen.
        this(target, target.getWindow().getDecorView());
    }

    public SelectRoleNewActivity_ViewBinding(SelectRoleNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        target.ll_role = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'll_role'", LinearLayout.class);
        target.bt_select_determine = Utils.findRequiredViewAsType(source, R.id.bt_select_determine, "field 'bt_select_determine'", Button.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_welcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_welcomeTitle, "field 'tv_welcomeTitle'", TextView.class);
        target.tv_welcomeDesc = Utils.findRequiredViewAsType(source, R.id.tv_welcomeDesc, "field 'tv_welcomeDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectRoleNewActivity target = this.target;
        // A second unbind() call throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field resets, so this binding cannot be used again.
        this.target = null;

        target.tv_title = null;
        target.bt_back = null;
        target.ll_role = null;
        target.bt_select_determine = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tv_welcomeTitle = null;
        target.tv_welcomeDesc = null;
    }
}
