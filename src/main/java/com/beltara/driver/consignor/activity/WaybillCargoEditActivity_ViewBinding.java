/*
 * Looks up each view the cargo edit screen uses inside a given root view and stores it in the
 * matching field of WaybillCargoEditActivity, then clears those fields on unbind. The one-argument
 * constructor uses the activity's window decor view as the root and passes it to the two-argument
 * constructor, which does every lookup in one pass. unbind works only once: it drops its target
 * reference before nulling the fields, so a second call fails.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class WaybillCargoEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private WaybillCargoEditActivity target;

  /**
   * For an activity whose content is already set. The decor view contains the whole window, so
   * each id below is searched from the top of the view tree.
   */
  public WaybillCargoEditActivity_ViewBinding(WaybillCargoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillCargoEditActivity_ViewBinding(WaybillCargoEditActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field from the quoted description, when
    // the id is absent under source or the view is not of the given class. A layout change that
    // drops or retypes one of these ids therefore fails here at bind time. Lookups run in order,
    // so the first failure leaves every later field unset.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // et_cargoName and, further down, et_cargoWeight are bound as TextView rather than EditText.
    // The activity's fields must therefore be of type TextView or a supertype of it.
    target.et_cargoName = Utils.findRequiredViewAsType(source, R.id.et_cargoName, "field 'et_cargoName'", TextView.class);
    target.tv_cargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargoType, "field 'tv_cargoType'", TextView.class);
    target.tv_cargoUnit = Utils.findRequiredViewAsType(source, R.id.tv_cargoUnit, "field 'tv_cargoUnit'", TextView.class);
    target.tvLoadType = Utils.findRequiredViewAsType(source, R.id.tvLoadType, "field 'tvLoadType'", TextView.class);
    target.tv_cargoUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_cargoUnitPrice, "field 'tv_cargoUnitPrice'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle, "field 'tvPriceTitle'", TextView.class);
    target.ll_cargoType = Utils.findRequiredViewAsType(source, R.id.ll_cargoType, "field 'll_cargoType'", LinearLayout.class);
    target.ll_cargoPrice = Utils.findRequiredViewAsType(source, R.id.ll_cargoPrice, "field 'll_cargoPrice'", LinearLayout.class);
    target.ll_totalPrice = Utils.findRequiredViewAsType(source, R.id.ll_totalPrice, "field 'll_totalPrice'", LinearLayout.class);
    target.ll_cargoUnit = Utils.findRequiredViewAsType(source, R.id.ll_cargoUnit, "field 'll_cargoUnit'", LinearLayout.class);
    target.llLoadType = Utils.findRequiredViewAsType(source, R.id.llLoadType, "field 'llLoadType'", LinearLayout.class);
    target.et_cargoWeight = Utils.findRequiredViewAsType(source, R.id.et_cargoWeight, "field 'et_cargoWeight'", TextView.class);
    target.ll_priceMode = Utils.findRequiredViewAsType(source, R.id.ll_priceMode, "field 'll_priceMode'", LinearLayout.class);
    target.tv_priceMode = Utils.findRequiredViewAsType(source, R.id.tv_priceMode, "field 'tv_priceMode'", TextView.class);
    // The two price inputs are required to be EditText. If the layout uses a plain TextView for
    // either id, the type check fails when binding.
    target.et_cargoPrice = Utils.findRequiredViewAsType(source, R.id.et_cargoPrice, "field 'et_cargoPrice'", EditText.class);
    target.et_totalPrice = Utils.findRequiredViewAsType(source, R.id.et_totalPrice, "field 'et_totalPrice'", EditText.class);
    target.img_pic1 = Utils.findRequiredViewAsType(source, R.id.img_pic1, "field 'img_pic1'", ImageView.class);
    target.img_pic2 = Utils.findRequiredViewAsType(source, R.id.img_pic2, "field 'img_pic2'", ImageView.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
    target.ll_huoPrice = Utils.findRequiredViewAsType(source, R.id.ll_huoPrice, "field 'll_huoPrice'", LinearLayout.class);
    target.et_huoPrice = Utils.findRequiredViewAsType(source, R.id.et_huoPrice, "field 'et_huoPrice'", EditText.class);
    target.tv_huoUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_huoUnitPrice, "field 'tv_huoUnitPrice'", TextView.class);
    // The only CheckBox bound here. A layout that puts a different widget type under cb_transLose
    // fails the cast check.
    target.cb_transLose = Utils.findRequiredViewAsType(source, R.id.cb_transLose, "field 'cb_transLose'", CheckBox.class);
    target.tv_allowWeight = Utils.findRequiredViewAsType(source, R.id.tv_allowWeight, "field 'tv_allowWeight'", TextView.class);
    target.et_allowWeight = Utils.findRequiredViewAsType(source, R.id.et_allowWeight, "field 'et_allowWeight'", EditText.class);
    target.ll_transLose = Utils.findRequiredViewAsType(source, R.id.ll_transLose, "field 'll_transLose'", LinearLayout.class);
    target.ll_allowWeight = Utils.findRequiredViewAsType(source, R.id.ll_allowWeight, "field 'll_allowWeight'", LinearLayout.class);
    target.ll_cargoName = Utils.findRequiredViewAsType(source, R.id.ll_cargoName, "field 'll_cargoName'", LinearLayout.class);
    target.tv_selectCargo = Utils.findRequiredViewAsType(source, R.id.tv_selectCargo, "field 'tv_selectCargo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and nulls target before touching any field. A second unbind then finds null and
    // throws, instead of clearing the fields twice.
    WaybillCargoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on the view tree. Any activity code that
    // runs after unbind and uses these views finds null.
    target.bt_back = null;
    target.tv_title = null;
    target.et_cargoName = null;
    target.tv_cargoType = null;
    target.tv_cargoUnit = null;
    target.tvLoadType = null;
    target.tv_cargoUnitPrice = null;
    target.tvPriceTitle = null;
    target.ll_cargoType = null;
    target.ll_cargoPrice = null;
    target.ll_totalPrice = null;
    target.ll_cargoUnit = null;
    target.llLoadType = null;
    target.et_cargoWeight = null;
    target.ll_priceMode = null;
    target.tv_priceMode = null;
    target.et_cargoPrice = null;
    target.et_totalPrice = null;
    target.img_pic1 = null;
    target.img_pic2 = null;
    target.bt_submit = null;
    target.ll_huoPrice = null;
    target.et_huoPrice = null;
    target.tv_huoUnitPrice = null;
    target.cb_transLose = null;
    target.tv_allowWeight = null;
    target.et_allowWeight = null;
    target.ll_transLose = null;
    target.ll_allowWeight = null;
    target.ll_cargoName = null;
    target.tv_selectCargo = null;
  }
}
