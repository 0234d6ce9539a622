/*
 * Binds the views of a gas purchase detail screen onto fields of its activity and releases them
 * again. The one-argument constructor uses the window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor looks up each field by resource id and
 * casts it to the expected widget type. unbind clears the saved activity reference first and then
 * sets every bound field to null, so each binding can be unbound only once.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GasPurchaseDetailActivity_ViewBinding implements Unbinder {
  private GasPurchaseDetailActivity target;

  /**
   * The content view must already be set, because every lookup searches beneath the decor view.
   */
  public GasPurchaseDetailActivity_ViewBinding(GasPurchaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasPurchaseDetailActivity_ViewBinding(GasPurchaseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // string names the field in that error.
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.ll_showRoute = Utils.findRequiredViewAsType(source, R.id.ll_showRoute, "field 'll_showRoute'", LinearLayout.class);
    target.tv_oilName = Utils.findRequiredViewAsType(source, R.id.tv_oilName, "field 'tv_oilName'", TextView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    target.tv_oilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oilPrice, "field 'tv_oilPrice'", TextView.class);
    target.rl_input = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rl_input'", RelativeLayout.class);
    target.rl_oilName = Utils.findRequiredViewAsType(source, R.id.rl_oilName, "field 'rl_oilName'", RelativeLayout.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.btn_qrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btn_qrcode'", Button.class);
    target.gv_amount = Utils.findRequiredViewAsType(source, R.id.gv_amount, "field 'gv_amount'", GridView.class);
    target.tv_state_price = Utils.findRequiredViewAsType(source, R.id.tv_state_price, "field 'tv_state_price'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    GasPurchaseDetailActivity target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer refers to the activity.
    this.target = null;

    target.img_logo = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.ll_showRoute = null;
    target.tv_oilName = null;
    target.img_select = null;
    target.tv_oilPrice = null;
    target.rl_input = null;
    target.rl_oilName = null;
    target.et_money = null;
    target.tv_weight = null;
    target.btn_submit = null;
    target.btn_qrcode = null;
    target.gv_amount = null;
    target.tv_state_price = null;
    target.tv_unit = null;
  }
}
