/*
 * Connects the activity's rl_tx view to onTxClick through ButterKnife's debouncing click listener
 * and removes that listener in unbind, which may run only once before it throws.
 */
package com.beltara.driver.geren.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ListHuoYuanActivity01_ViewBinding implements Unbinder {
    private ListHuoYuanActivity01 target;

    private View rlTx;

    public ListHuoYuanActivity01_ViewBinding(ListHuoYuanActivity01 target) {
        // With no explicit source view it searches the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ListHuoYuanActivity01_ViewBinding(final ListHuoYuanActivity01 target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error that is thrown when rl_tx is missing.
        view = Utils.findRequiredView(source, R.id.rl_tx, "method 'onTxClick'");
        rlTx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTxClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        rlTx.setOnClickListener(null);
        rlTx = null;
    }
}
