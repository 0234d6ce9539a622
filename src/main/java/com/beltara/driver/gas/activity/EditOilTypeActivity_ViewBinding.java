/*
 * Connects each view field of EditOilTypeActivity to the view with the matching id, and later
 * clears those links. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches any given root. Each lookup fails with an exception when the view
 * is missing or is not of the stated type. unbind nulls the same ten fields and forgets the
 * target.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class EditOilTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EditOilTypeActivity target;

  public EditOilTypeActivity_ViewBinding(EditOilTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditOilTypeActivity_ViewBinding(EditOilTypeActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oilType = Utils.findRequiredViewAsType(source, R.id.tv_oilType, "field 'tv_oilType'", TextView.class);
    target.rl_selectOilType = Utils.findRequiredViewAsType(source, R.id.rl_selectOilType, "field 'rl_selectOilType'", RelativeLayout.class);
    target.et_oilPrice = Utils.findRequiredViewAsType(source, R.id.et_oilPrice, "field 'et_oilPrice'", EditText.class);
    target.et_statePrice = Utils.findRequiredViewAsType(source, R.id.et_statePrice, "field 'et_statePrice'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_oilTypeUnit = Utils.findRequiredViewAsType(source, R.id.tv_oilTypeUnit, "field 'tv_oilTypeUnit'", TextView.class);
    target.tv_stateOilTypeUnit = Utils.findRequiredViewAsType(source, R.id.tv_stateOilTypeUnit, "field 'tv_stateOilTypeUnit'", TextView.class);
    target.tv_remove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tv_remove'", TextView.class);
  }

  @Override
  public void unbind() {
    EditOilTypeActivity target = this.target;
    // Copying target into a local lets the field be cleared first while the views are still nulled
    // through the local; a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_oilType = null;
    target.rl_selectOilType = null;
    target.et_oilPrice = null;
    target.et_statePrice = null;
    target.btn_submit = null;
    target.tv_oilTypeUnit = null;
    target.tv_stateOilTypeUnit = null;
    target.tv_remove = null;
  }
}
