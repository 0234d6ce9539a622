/*
 * Looks up thirteen views of WaybillCarEditActivity and stores each in the matching activity
 * field; unbind sets all thirteen back to null. No click handlers are attached here; the activity
 * sets them itself in initListener. Each lookup throws if its id is missing from the layout or the
 * view has the wrong type, so a layout change that drops or retypes any of these views fails at
 * bind time.
 */
package com.beltara.driver.consignor.activity;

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

public class WaybillCarEditActivity_ViewBinding implements Unbinder {
  private WaybillCarEditActivity target;

  @UiThread
  public WaybillCarEditActivity_ViewBinding(WaybillCarEditActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillCarEditActivity_ViewBinding(WaybillCarEditActivity target, View source) {
    this.target = target;

    // Field order follows the activity's declarations; any view added to the layout also needs a
    // line here and one in unbind.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_carType = Utils.findRequiredViewAsType(source, R.id.ll_carType, "field 'll_carType'", LinearLayout.class);
    target.ll_carLength = Utils.findRequiredViewAsType(source, R.id.ll_carLength, "field 'll_carLength'", LinearLayout.class);
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.ll_fleet = Utils.findRequiredViewAsType(source, R.id.ll_fleet, "field 'll_fleet'", LinearLayout.class);
    target.tv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tv_carType'", TextView.class);
    target.tv_carLength = Utils.findRequiredViewAsType(source, R.id.tv_carLength, "field 'tv_carLength'", TextView.class);
    target.tv_assign_driver = Utils.findRequiredViewAsType(source, R.id.tv_assign_driver, "field 'tv_assign_driver'", TextView.class);
    target.tv_assign_fleet = Utils.findRequiredViewAsType(source, R.id.tv_assign_fleet, "field 'tv_assign_fleet'", TextView.class);
    target.iv_removeDriver = Utils.findRequiredViewAsType(source, R.id.iv_removeDriver, "field 'iv_removeDriver'", ImageView.class);
    target.iv_removeFleet = Utils.findRequiredViewAsType(source, R.id.iv_removeFleet, "field 'iv_removeFleet'", ImageView.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillCarEditActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be released together with the activity.
    target.bt_back = null;
    target.tv_title = null;
    target.ll_carType = null;
    target.ll_carLength = null;
    target.ll_send = null;
    target.ll_fleet = null;
    target.tv_carType = null;
    target.tv_carLength = null;
    target.tv_assign_driver = null;
    target.tv_assign_fleet = null;
    target.iv_removeDriver = null;
    target.iv_removeFleet = null;
    target.bt_submit = null;
  }
}
