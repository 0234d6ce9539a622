/*
 * Connects the four views of SetAllowWeightActivity to its fields by id, and clears them again on
 * unbind. Either constructor looks each view up under the given root and fails at once if one is
 * missing or of the wrong class.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SetAllowWeightActivity_ViewBinding implements Unbinder {
    private SetAllowWeightActivity target;

    public SetAllowWeightActivity_ViewBinding(SetAllowWeightActivity target) {
        // With no root given, the search covers the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SetAllowWeightActivity_ViewBinding(SetAllowWeightActivity target, View source) {
        this.target = target;
        target.et_allowWeight = Utils.findRequiredViewAsType(source, R.id.et_allowWeight, "field 'et_allowWeight'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after the binder drops its own reference; a
        // second unbind throws because target is then null.
        SetAllowWeightActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_allowWeight = null;
        target.tv_submit = null;
        target.tv_title = null;
        target.bt_back = null;
    }
}
