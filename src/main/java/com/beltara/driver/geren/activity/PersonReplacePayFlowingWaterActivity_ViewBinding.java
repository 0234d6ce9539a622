/*
 * Connects each view field of PersonReplacePayFlowingWaterActivity to the view with the matching
 * id and later disconnects them. The constructor looks up every view with
 * Utils.findRequiredViewAsType, which throws when a view is absent or of another type. unbind sets
 * each field back to null and may run only once per binder.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonReplacePayFlowingWaterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private PersonReplacePayFlowingWaterActivity target;

  public PersonReplacePayFlowingWaterActivity_ViewBinding(
      PersonReplacePayFlowingWaterActivity target) {
    // Without an explicit root, the lookup searches the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonReplacePayFlowingWaterActivity_ViewBinding(
      PersonReplacePayFlowingWaterActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the lookup fails.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.rg_waybill_status = Utils.findRequiredViewAsType(source, R.id.rg_waybill_status, "field 'rg_waybill_status'", RadioGroup.class);
    target.rb_waiting = Utils.findRequiredViewAsType(source, R.id.rb_waiting, "field 'rb_waiting'", RadioButton.class);
    target.rb_checked = Utils.findRequiredViewAsType(source, R.id.rb_checked, "field 'rb_checked'", RadioButton.class);
    target.rb_unchecked = Utils.findRequiredViewAsType(source, R.id.rb_unchecked, "field 'rb_unchecked'", RadioButton.class);
    target.rb_djs = Utils.findRequiredViewAsType(source, R.id.rb_djs, "field 'rb_djs'", RadioButton.class);
    target.rb_yjs = Utils.findRequiredViewAsType(source, R.id.rb_yjs, "field 'rb_yjs'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonReplacePayFlowingWaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws instead of clearing
    // again.
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity keeps no references to
    // the layout's views.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.rg_waybill_status = null;
    target.rb_waiting = null;
    target.rb_checked = null;
    target.rb_unchecked = null;
    target.rb_djs = null;
    target.rb_yjs = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tv_noData = null;
  }
}
