/*
 * Binds the five views of the code-entry screen to the activity's fields: the back button, title,
 * send and submit text views, and the code input. unbind nulls them again. Each lookup fails at
 * once if the layout lacks the id or holds a different view type, and a second unbind throws.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SignOffAccountActivity_ViewBinding implements Unbinder {
    private SignOffAccountActivity target;

    /**
     * Takes the window's decor view as the lookup root, so the content view must already be set.
     */
    public SignOffAccountActivity_ViewBinding(SignOffAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignOffAccountActivity_ViewBinding(SignOffAccountActivity target, View source) {
        this.target = target;

        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.et_validCode = Utils.findRequiredViewAsType(source, R.id.et_validCode, "field 'et_validCode'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before the views are released, so
        // any later unbind sees null and throws.
        SignOffAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_back = null;
        target.tv_title = null;
        target.tv_send = null;
        target.tv_submit = null;
        target.et_validCode = null;
    }
}
