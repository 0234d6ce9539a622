/*
 * Finds rl_tx under the root view and wires its clicks to the activity's onTxClick through a
 * debouncing listener. It keeps that view so unbind can remove the listener. unbind works only
 * once, because target is nulled on the first call.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GerenPurseActivity_ViewBinding implements Unbinder {

    private GerenPurseActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View rlTxView;

    public GerenPurseActivity_ViewBinding(GerenPurseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GerenPurseActivity_ViewBinding(GerenPurseActivity target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
        rlTxView = view;
        // ButterKnife's debouncing listener ignores a tap that comes right after another, so rapid
        // repeated taps do not each open TxActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTxClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rlTxView.setOnClickListener(null);
        rlTxView = null;
    }
}
