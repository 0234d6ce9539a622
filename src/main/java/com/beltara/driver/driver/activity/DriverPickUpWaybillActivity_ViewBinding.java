/*
 * Connects DriverPickUpWaybillActivity's nine annotated fields to its layout and clears them again
 * on unbind. Each lookup is required, so a missing or mistyped ID fails straight away instead of
 * leaving a null field. unbind may run only once for each instance.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class DriverPickUpWaybillActivity_ViewBinding implements Unbinder {
  private DriverPickUpWaybillActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public DriverPickUpWaybillActivity_ViewBinding(DriverPickUpWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup checks both that the ID exists and the view's class. The text in quotes names the
   * field in the error message.
   */
  public DriverPickUpWaybillActivity_ViewBinding(DriverPickUpWaybillActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_pickTip = Utils.findRequiredViewAsType(source, R.id.ll_pickTip, "field 'll_pickTip'", LinearLayout.class);
    target.ll_selectCar = Utils.findRequiredViewAsType(source, R.id.ll_selectCar, "field 'll_selectCar'", LinearLayout.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    target.tv_carType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tv_carType'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", EditText.class);
    target.et_unitPrice = Utils.findRequiredViewAsType(source, R.id.et_unitPrice, "field 'et_unitPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    DriverPickUpWaybillActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here are the same ones set in the constructor.
    target.bt_back = null;
    target.tv_title = null;
    target.ll_pickTip = null;
    target.ll_selectCar = null;
    target.tv_carInfo = null;
    target.tv_carType = null;
    target.tv_submit = null;
    target.et_weight = null;
    target.et_unitPrice = null;
  }
}
