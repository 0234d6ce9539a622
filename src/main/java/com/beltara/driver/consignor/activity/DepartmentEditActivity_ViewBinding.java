/*
 * Binds DepartmentEditActivity's views for Butter Knife: each @BindView id is found in a view tree
 * and assigned to its field, and unbind sets those fields back to null.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DepartmentEditActivity_ViewBinding implements Unbinder {
  private DepartmentEditActivity target;

  /**
   * Searches from the window's decor view, so the content view has to be set before binding.
   */
  public DepartmentEditActivity_ViewBinding(DepartmentEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has another type; the quoted name
   * identifies the field in that error.
   */
  public DepartmentEditActivity_ViewBinding(DepartmentEditActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.lv_permission = Utils.findRequiredViewAsType(source, R.id.lv_permission, "field 'lv_permission'", ListView.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.img_status_on = Utils.findRequiredViewAsType(source, R.id.img_status_on, "field 'img_status_on'", ImageView.class);
    target.img_status_off = Utils.findRequiredViewAsType(source, R.id.img_status_off, "field 'img_status_off'", ImageView.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.tv_share_parent = Utils.findRequiredViewAsType(source, R.id.tv_share_parent, "field 'tv_share_parent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears target before the fields, so a second unbind fails the null check and throws.
    DepartmentEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_del = null;
    target.bt_back = null;
    target.et_name = null;
    target.lv_permission = null;
    target.bt_send = null;
    target.img_status_on = null;
    target.img_status_off = null;
    target.rl_share = null;
    target.tv_share_parent = null;
  }
}
