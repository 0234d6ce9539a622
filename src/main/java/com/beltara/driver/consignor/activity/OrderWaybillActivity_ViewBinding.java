/*
 * Binds each @BindView field of OrderWaybillActivity to the view with the matching id, cast to the
 * field's type, and unbind clears them again. The one-argument constructor searches from the
 * window's decor view, so it must run after setContentView, as initView does.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class OrderWaybillActivity_ViewBinding implements Unbinder {
  private OrderWaybillActivity target;

  @UiThread
  public OrderWaybillActivity_ViewBinding(OrderWaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderWaybillActivity_ViewBinding(OrderWaybillActivity target, View source) {
    this.target = target;

    // Each lookup is required. A layout that lacks one of these ids, or holds a view of another
    // type there, fails the bind instead of leaving a null field.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_waybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tv_waybill'", TextView.class);
    target.ll_orderDriver = Utils.findRequiredViewAsType(source, R.id.ll_orderDriver, "field 'll_orderDriver'", LinearLayout.class);
    target.tv_orderDriver = Utils.findRequiredViewAsType(source, R.id.tv_orderDriver, "field 'tv_orderDriver'", TextView.class);
    target.et_orderWeight = Utils.findRequiredViewAsType(source, R.id.et_orderWeight, "field 'et_orderWeight'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWaybillActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding is
    // released.
    target.bt_back = null;
    target.tv_title = null;
    target.tv_del = null;
    target.tv_waybill = null;
    target.ll_orderDriver = null;
    target.tv_orderDriver = null;
    target.et_orderWeight = null;
    target.btn_submit = null;
  }
}
