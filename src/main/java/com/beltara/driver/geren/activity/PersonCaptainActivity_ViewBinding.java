/*
 * Finds the eight PersonCaptainActivity views by resource id and assigns them to its fields, then
 * sets them all to null on unbind. These include tvApply, the view the activity anchors its badge
 * to. Each required lookup throws when the id is missing or the view has a different class, and
 * the message names the field.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PersonCaptainActivity_ViewBinding implements Unbinder {
  private PersonCaptainActivity target;

  @UiThread
  public PersonCaptainActivity_ViewBinding(PersonCaptainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCaptainActivity_ViewBinding(PersonCaptainActivity target, View source) {
    // Held until unbind so that the fields can be cleared there.
    this.target = target;

    target.ll_all_member = Utils.findRequiredViewAsType(source, R.id.ll_all_member, "field 'll_all_member'", LinearLayout.class);
    target.ll_invite_member = Utils.findRequiredViewAsType(source, R.id.ll_invite_member, "field 'll_invite_member'", LinearLayout.class);
    target.ll_apply_member = Utils.findRequiredViewAsType(source, R.id.ll_apply_member, "field 'll_apply_member'", LinearLayout.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.ivApply = Utils.findRequiredViewAsType(source, R.id.ivApply, "field 'ivApply'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCaptainActivity target = this.target;
    // A second unbind call throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_all_member = null;
    target.ll_invite_member = null;
    target.ll_apply_member = null;
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.ivApply = null;
    target.tvApply = null;
  }
}
