/*
 * Assigns the intro screen's back button, title and submit button to the activity's fields by id,
 * and clears them on unbind.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SignOffActivity_ViewBinding implements Unbinder {
    private SignOffActivity target;

    /**
     * The decor view is the root, so setContentView must have run first.
     */
    public SignOffActivity_ViewBinding(SignOffActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignOffActivity_ViewBinding(SignOffActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, naming the field in the message.
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        // The first unbind clears the target, so a second call reaches the null check and throws.
        SignOffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_back = null;
        target.tv_title = null;
        target.btn_submit = null;
    }
}
