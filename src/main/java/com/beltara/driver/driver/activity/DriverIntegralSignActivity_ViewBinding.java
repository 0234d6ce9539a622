/*
 * Binds each annotated view field of DriverIntegralSignActivity to its view by id under a root
 * view, and clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root and delegates to the two-argument one, which performs every
 * lookup. unbind resets the stored target and then nulls each field, so it can run only once per
 * binding.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.beltara.driver.view.CustomGridView;

public class DriverIntegralSignActivity_ViewBinding implements Unbinder {
  private DriverIntegralSignActivity target;

  public DriverIntegralSignActivity_ViewBinding(DriverIntegralSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverIntegralSignActivity_ViewBinding(DriverIntegralSignActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or not of the given type,
    // naming the quoted field in the message. A layout that lacks any of these ids therefore fails
    // at bind time rather than on first use.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_integral_bill_entry = Utils.findRequiredViewAsType(source, R.id.ll_integral_bill_entry, "field 'll_integral_bill_entry'", LinearLayout.class);
    target.ll_integral_rule_entry = Utils.findRequiredViewAsType(source, R.id.ll_integral_rule_entry, "field 'll_integral_rule_entry'", LinearLayout.class);
    target.ll_integral_record_entry = Utils.findRequiredViewAsType(source, R.id.ll_integral_record_entry, "field 'll_integral_record_entry'", LinearLayout.class);
    target.ll_calenderSign = Utils.findRequiredViewAsType(source, R.id.ll_calenderSign, "field 'll_calenderSign'", LinearLayout.class);
    target.gv_week = Utils.findRequiredViewAsType(source, R.id.gv_week, "field 'gv_week'", CustomGridView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.cv_sign = Utils.findRequiredViewAsType(source, R.id.cv_sign, "field 'cv_sign'", CardView.class);
    target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    target.ll_myIntegral = Utils.findRequiredViewAsType(source, R.id.ll_myIntegral, "field 'll_myIntegral'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriverIntegralSignActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first keeps the binding from holding on to the activity after unbind.
    this.target = null;

    target.btn_back = null;
    target.txtTitle = null;
    target.tv_integral = null;
    target.ll_title = null;
    target.ll_integral_bill_entry = null;
    target.ll_integral_rule_entry = null;
    target.ll_integral_record_entry = null;
    target.ll_calenderSign = null;
    target.gv_week = null;
    target.tv_sign = null;
    target.cv_sign = null;
    target.ll_sign = null;
    target.ll_myIntegral = null;
    target.swipeRefreshLayout = null;
  }
}
