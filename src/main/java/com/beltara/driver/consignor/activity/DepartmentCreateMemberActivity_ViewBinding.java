/*
 * Binds DepartmentCreateMemberActivity's views for Butter Knife: each @BindView id is found in a
 * view tree and stored in its field, and unbind sets those fields back to null.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DepartmentCreateMemberActivity_ViewBinding implements Unbinder {
  private DepartmentCreateMemberActivity target;

  /**
   * Searches the window's decor view, so the layout must already be set.
   */
  public DepartmentCreateMemberActivity_ViewBinding(DepartmentCreateMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message.
   */
  public DepartmentCreateMemberActivity_ViewBinding(DepartmentCreateMemberActivity target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
  }

  @Override
  public void unbind() {
    // Clears target first, so calling unbind twice throws on the null check.
    DepartmentCreateMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_del = null;
    target.bt_back = null;
    target.et_name = null;
    target.et_account = null;
    target.et_password = null;
    target.bt_send = null;
  }
}
