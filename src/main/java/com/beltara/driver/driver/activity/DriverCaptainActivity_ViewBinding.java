/*
 * Connects the seven views of DriverCaptainActivity to its fields by id, and clears them on
 * unbind. The one-argument constructor searches from the activity's decor view; each lookup checks
 * both the id and the view type.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverCaptainActivity_ViewBinding implements Unbinder {
  private DriverCaptainActivity target;

  public DriverCaptainActivity_ViewBinding(DriverCaptainActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public DriverCaptainActivity_ViewBinding(DriverCaptainActivity target, View source) {
    this.target = target;

    // Fails at once if the id is absent or has the wrong type, so no field is left null after
    // construction.
    target.ll_all_member = Utils.findRequiredViewAsType(source, R.id.ll_all_member, "field 'll_all_member'", LinearLayout.class);
    target.ll_invite_member = Utils.findRequiredViewAsType(source, R.id.ll_invite_member, "field 'll_invite_member'", LinearLayout.class);
    target.ll_apply_member = Utils.findRequiredViewAsType(source, R.id.ll_apply_member, "field 'll_apply_member'", LinearLayout.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverCaptainActivity target = this.target;
    // unbind works once; a second call throws because target is emptied just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_all_member = null;
    target.ll_invite_member = null;
    target.ll_apply_member = null;
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.tvApply = null;
  }
}
