/*
 * Wires the five view fields of a withdrawal-record row holder to its inflated layout and releases
 * them later. The constructor fills them from the row view; unbind clears them once, and a second
 * call throws.
 */
package com.beltara.driver.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverWithdrawRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverWithdrawRecordAdapter.ViewHolder target;

  public DriverWithdrawRecordAdapter$ViewHolder_ViewBinding(
      DriverWithdrawRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverWithdrawRecordAdapter.ViewHolder target = this.target;
    // Reached on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_account = null;
    target.tv_date = null;
    target.tv_status = null;
    target.llItem = null;
  }
}
