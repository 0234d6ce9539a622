/*
 * Connects seven views of the result screen to the activity's fields by id: the back button,
 * title, operate label, result image, message, and the back and redirect labels. unbind releases
 * them all. Lookups under the given root throw on a missing id or a wrong view type, and unbind
 * throws if called again after it has already cleared the target.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SubmitResultActivity_ViewBinding implements Unbinder {
    private SubmitResultActivity target;

    /**
     * When only the activity is given, its window's decor view is the search root, so the content
     * view must already be set.
     */
    public SubmitResultActivity_ViewBinding(SubmitResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubmitResultActivity_ViewBinding(SubmitResultActivity target, View source) {
        this.target = target;

        // Each call checks both that the id is present and that the view has the expected class;
        // the quoted text is used in the error when a check fails.
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
        target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
        target.tv_resultMsg = Utils.findRequiredViewAsType(source, R.id.tv_resultMsg, "field 'tv_resultMsg'", TextView.class);
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        target.tv_redirect = Utils.findRequiredViewAsType(source, R.id.tv_redirect, "field 'tv_redirect'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying the target to a local, checking it, and then clearing the field makes a repeated
        // unbind throw instead of touching the activity again.
        SubmitResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_back = null;
        target.tv_title = null;
        target.tv_operate = null;
        target.iv_result = null;
        target.tv_resultMsg = null;
        target.tv_back = null;
        target.tv_redirect = null;
    }
}
