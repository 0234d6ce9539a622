/*
 * Finds the fourteen views WaybillListActivity uses inside a root view, assigns them to the
 * activity's fields, and clears those fields on unbind. The one-argument constructor searches the
 * window's decor view. Each lookup fails with an IllegalStateException naming the field when the
 * id is missing or the view is of another type. unbind works once: it drops its target first, so a
 * second call throws.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class WaybillListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check in unbind relies on this to detect a repeated call.
   */
  private WaybillListActivity target;

  public WaybillListActivity_ViewBinding(WaybillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillListActivity_ViewBinding(WaybillListActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or mistyped id aborts binding. Every field
    // after it stays unset, including those the activity's listeners need.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", TextView.class);
    target.bt_add = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'bt_add'", Button.class);
    target.rl_null_content = Utils.findRequiredViewAsType(source, R.id.rl_null_content, "field 'rl_null_content'", RelativeLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.lv_data = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_data'", ListView.class);
    target.bt_send = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'bt_send'", Button.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_selectAll = Utils.findRequiredViewAsType(source, R.id.ll_selectAll, "field 'll_selectAll'", LinearLayout.class);
    target.img_uncheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'img_uncheck'", ImageView.class);
    target.img_selected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'img_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaybillListActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the binding is
    // released.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_null = null;
    target.bt_add = null;
    target.rl_null_content = null;
    target.rl_content = null;
    target.ll_data = null;
    target.lv_data = null;
    target.bt_send = null;
    target.tv_search = null;
    target.et_search = null;
    target.ll_selectAll = null;
    target.img_uncheck = null;
    target.img_selected = null;
  }
}
