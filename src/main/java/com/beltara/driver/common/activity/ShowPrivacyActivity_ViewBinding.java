/*
 * Wires six views of the privacy screen's layout (four text views plus the agree and disagree
 * buttons) into the activity's fields, and later clears them. Construction looks up each view by
 * id under a root view and assigns it to its field. unbind nulls the fields so the activity no
 * longer holds the views, and it may run only once per binding.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ShowPrivacyActivity_ViewBinding implements Unbinder {
    private ShowPrivacyActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public ShowPrivacyActivity_ViewBinding(ShowPrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowPrivacyActivity_ViewBinding(ShowPrivacyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under the root or the view is not of the given
        // class. The quoted field name appears in that error message.
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_privacy_agreement = Utils.findRequiredViewAsType(source, R.id.tv_privacy_agreement, "field 'tv_privacy_agreement'", TextView.class);
        target.tv_user_agreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
        target.btn_disagree = Utils.findRequiredViewAsType(source, R.id.btn_disagree, "field 'btn_disagree'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are released,
        // so a second unbind hits the null check and throws instead of touching the activity
        // again.
        ShowPrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tip = null;
        target.tv_content = null;
        target.tv_privacy_agreement = null;
        target.tv_user_agreement = null;
        target.btn_agree = null;
        target.btn_disagree = null;
    }
}
