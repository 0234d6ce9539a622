/*
 * Wires the views of one ShenPiSelectDetailAdapter row into its ViewHolder fields, and clears them
 * again. ButterKnife.bind in the adapter's onCreateViewHolder reaches this class. Its constructor
 * looks up each required id in the inflated row and casts the view to the field's type. unbind
 * later nulls the same fields, so the holder stops referencing the views. The constructor must
 * finish before any field is read, and unbind may run only once per binding.
 */
package com.beltara.driver.consignor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ShenPiSelectDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShenPiSelectDetailAdapter.ViewHolder target;

  @UiThread
  public ShenPiSelectDetailAdapter$ViewHolder_ViewBinding(ShenPiSelectDetailAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can find the holder again; clearing it later is what marks the binding as
    // used up.
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class.
    // So a layout edit that drops or retypes one of these views fails when the holder is created,
    // not when it is bound.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.img_uncheck = Utils.findRequiredViewAsType(source, R.id.img_uncheck, "field 'img_uncheck'", ImageView.class);
    target.img_selected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'img_selected'", ImageView.class);
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
    target.tv_cph = Utils.findRequiredViewAsType(source, R.id.tv_cph, "field 'tv_cph'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_loadTime = Utils.findRequiredViewAsType(source, R.id.tv_loadTime, "field 'tv_loadTime'", TextView.class);
    target.tv_unloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unloadTime, "field 'tv_unloadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPiSelectDetailAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of nulling an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_id = null;
    target.tv_start = null;
    target.tv_end = null;
    target.rl_select = null;
    target.img_uncheck = null;
    target.img_selected = null;
    target.img_pic = null;
    target.tv_weight = null;
    target.tv_driver = null;
    target.tv_cph = null;
    target.tv_money = null;
    target.tv_loadTime = null;
    target.tv_unloadTime = null;
  }
}
