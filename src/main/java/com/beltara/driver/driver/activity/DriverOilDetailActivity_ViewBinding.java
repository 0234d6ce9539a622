/*
 * Connects the layout views to DriverOilDetailActivity's annotated fields and later releases them.
 * The constructor finds each view by its ID under a root view and writes it straight into the
 * activity's package-visible field. unbind then clears the same fields so the activity no longer
 * holds the view tree. The two steps pair up: each instance binds once and may unbind once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

/**
 * Keeps the activity only until unbind, which also serves as the marker that the bindings are
 * still live.
 */
public class DriverOilDetailActivity_ViewBinding implements Unbinder {
  private DriverOilDetailActivity target;

  public DriverOilDetailActivity_ViewBinding(DriverOilDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole content tree is searched. The
    // layout must already be set, as initView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one. Utils.findRequiredViewAsType throws, naming the field in its
   * message, if an ID is missing from the layout or the view has the wrong class.
   */
  public DriverOilDetailActivity_ViewBinding(DriverOilDetailActivity target, View source) {
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.img_gas_pic = Utils.findRequiredViewAsType(source, R.id.img_gas_pic, "field 'img_gas_pic'", ImageView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", TextView.class);
    target.btn_service_person = Utils.findRequiredViewAsType(source, R.id.btn_service_person, "field 'btn_service_person'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.tv_oilName = Utils.findRequiredViewAsType(source, R.id.tv_oilName, "field 'tv_oilName'", TextView.class);
    target.tv_oilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oilPrice, "field 'tv_oilPrice'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    // deleteLine is declared as a plain View, so it is looked up without a type check.
    target.deleteLine = Utils.findRequiredView(source, R.id.deleteLine, "field 'deleteLine'");
    target.tv_copy_code = Utils.findRequiredViewAsType(source, R.id.tv_copy_code, "field 'tv_copy_code'", TextView.class);
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.tv_gasName = Utils.findRequiredViewAsType(source, R.id.tv_gasName, "field 'tv_gasName'", TextView.class);
    target.tv_gasAddress = Utils.findRequiredViewAsType(source, R.id.tv_gasAddress, "field 'tv_gasAddress'", TextView.class);
    target.tv_show_route = Utils.findRequiredViewAsType(source, R.id.tv_show_route, "field 'tv_show_route'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_copy_order_code = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_code, "field 'tv_copy_order_code'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_purchase_time = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'tv_purchase_time'", TextView.class);
    target.llOrderQrcode = Utils.findRequiredViewAsType(source, R.id.llOrderQrcode, "field 'llOrderQrcode'", LinearLayout.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverOilDetailActivity target = this.target;
    // A second unbind fails fast instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the instance counts as unbound from that
    // point on.
    this.target = null;

    // Every field set in the constructor is cleared here as well; a field added to one list needs
    // a matching line in the other.
    target.tv_status = null;
    target.img_gas_pic = null;
    target.btn_back = null;
    target.btn_service_person = null;
    target.txtTitle = null;
    target.tv_oilName = null;
    target.tv_oilPrice = null;
    target.tv_money = null;
    target.tv_weight = null;
    target.img_qrcode = null;
    target.tv_code = null;
    target.tv_mark = null;
    target.deleteLine = null;
    target.tv_copy_code = null;
    target.img_logo = null;
    target.tv_gasName = null;
    target.tv_gasAddress = null;
    target.tv_show_route = null;
    target.tv_order_num = null;
    target.tv_copy_order_code = null;
    target.tv_add_time = null;
    target.tv_purchase_time = null;
    target.llOrderQrcode = null;
    target.ll_code = null;
  }
}
