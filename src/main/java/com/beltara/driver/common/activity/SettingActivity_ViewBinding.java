/*
 * Wires eleven views of SettingActivity to the activity's fields by resource id and nulls them all
 * on unbind. These are the rows, check boxes, containers and text views for its settings. Lookup
 * is strict: a view missing from the layout, or of another class, makes construction fail rather
 * than leave a field null.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

    /**
     * Holds the activity only between construction and unbind; after unbind it keeps no reference
     * to it.
     */
    public class SettingActivity_ViewBinding implements Unbinder {
        private SettingActivity target;

        public SettingActivity_ViewBinding(SettingActivity target) {
            // Defaults the search root to the window decor view, so every id must exist somewhere
            // in the activity's window.
            this(target, target.getWindow().getDecorView());
        }

        public SettingActivity_ViewBinding(SettingActivity target, View source) {
            this.target = target;
            // Row containers and the check boxes inside them are separate fields with separate
            // ids, each bound on its own.
            target.rl_floatBall = Utils.findRequiredViewAsType(source, R.id.rl_floatBall, "field 'rl_floatBall'", RelativeLayout.class);
            target.cb_floatBall = Utils.findRequiredViewAsType(source, R.id.cb_floatBall, "field 'cb_floatBall'", CheckBox.class);
            target.rl_checkPrepay = Utils.findRequiredViewAsType(source, R.id.rl_checkPrepay, "field 'rl_checkPrepay'", RelativeLayout.class);
            target.cb_checkPrepay = Utils.findRequiredViewAsType(source, R.id.cb_checkPrepay, "field 'cb_checkPrepay'", CheckBox.class);
            target.tv_changePhone = Utils.findRequiredViewAsType(source, R.id.tv_changePhone, "field 'tv_changePhone'", TextView.class);
            target.rl_transLose = Utils.findRequiredViewAsType(source, R.id.rl_transLose, "field 'rl_transLose'", RelativeLayout.class);
            target.cb_transLose = Utils.findRequiredViewAsType(source, R.id.cb_transLose, "field 'cb_transLose'", CheckBox.class);
            target.tv_allowWeight = Utils.findRequiredViewAsType(source, R.id.tv_allowWeight, "field 'tv_allowWeight'", TextView.class);
            target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
            target.ll_allowWeight = Utils.findRequiredViewAsType(source, R.id.ll_allowWeight, "field 'll_allowWeight'", LinearLayout.class);
            target.ll_transLose = Utils.findRequiredViewAsType(source, R.id.ll_transLose, "field 'll_transLose'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            SettingActivity target = this.target;
            // Calling unbind twice throws, because the first call sets target to null before
            // clearing the fields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.rl_floatBall = null;
            target.cb_floatBall = null;
            target.rl_checkPrepay = null;
            target.cb_checkPrepay = null;
            target.tv_changePhone = null;
            target.rl_transLose = null;
            target.cb_transLose = null;
            target.tv_allowWeight = null;
            target.tvLanguage = null;
            target.ll_allowWeight = null;
            target.ll_transLose = null;
        }
}
