/*
 * Wires ChangePhoneActivity's annotated view fields to the views in a layout tree and clears them
 * again. The one-argument constructor uses the activity window's decor view as the root, and the
 * two-argument form searches whatever root it is given. unbind can succeed only once, because it
 * nulls the stored target before clearing the fields.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oldPhone = Utils.findRequiredViewAsType(source, R.id.tv_oldPhone, "field 'tv_oldPhone'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.et_validCode = Utils.findRequiredViewAsType(source, R.id.et_validCode, "field 'et_validCode'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tv_title = null;
    target.tv_oldPhone = null;
    target.tv_send = null;
    target.tv_submit = null;
    target.tv_contact = null;
    target.et_validCode = null;
  }
}
