/*
 * Binds the views of ReleaseOilTypeActivity's layout to its fields and later releases them. The
 * constructor looks up each view by id under one root view and assigns it with a type check.
 * unbind() nulls the same fields again and can run only once per binding.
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

public class ReleaseOilTypeActivity_ViewBinding implements Unbinder {
  private ReleaseOilTypeActivity target;

  public ReleaseOilTypeActivity_ViewBinding(ReleaseOilTypeActivity target) {
    // With no root view given, the window's decor view is used, so every id is searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseOilTypeActivity_ViewBinding(ReleaseOilTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, if the id is
    // absent or the view is not the requested class, so a layout change fails here rather than
    // later.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oilType = Utils.findRequiredViewAsType(source, R.id.tv_oilType, "field 'tv_oilType'", TextView.class);
    target.rl_selectOilType = Utils.findRequiredViewAsType(source, R.id.rl_selectOilType, "field 'rl_selectOilType'", RelativeLayout.class);
    target.et_oilPrice = Utils.findRequiredViewAsType(source, R.id.et_oilPrice, "field 'et_oilPrice'", EditText.class);
    target.et_statePrice = Utils.findRequiredViewAsType(source, R.id.et_statePrice, "field 'et_statePrice'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_oilTypeUnit = Utils.findRequiredViewAsType(source, R.id.tv_oilTypeUnit, "field 'tv_oilTypeUnit'", TextView.class);
    target.tv_stateOilTypeUnit = Utils.findRequiredViewAsType(source, R.id.tv_stateOilTypeUnit, "field 'tv_stateOilTypeUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseOilTypeActivity target = this.target;
    // Clearing the target first makes a second unbind() throw instead of silently repeating.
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
  }
}
