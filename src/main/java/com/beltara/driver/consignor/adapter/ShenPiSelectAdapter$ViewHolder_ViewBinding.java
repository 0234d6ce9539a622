/*
 * Connects a ShenPiSelectAdapter row holder to its views. The constructor finds each child of the
 * row by id, checks its class and stores it in the holder field of the same name. unbind clears
 * those fields again. One binding is meant for one bind followed by one unbind, and calling unbind
 * twice throws.
 */
package com.beltara.driver.consignor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ShenPiSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShenPiSelectAdapter.ViewHolder target;

  /**
   * Main thread only. A missing id, or a view of the wrong class, throws right away with the
   * quoted field name, so select_ticket_item and the holder fields must stay in step.
   */
  @UiThread
  public ShenPiSelectAdapter$ViewHolder_ViewBinding(ShenPiSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    // The check box is looked up as a CheckBox, so the adapter can read and set its checked state
    // directly.
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenPiSelectAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeat call hits the null check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every view field of the holder is null, and any access to a view through the
    // holder throws NullPointerException.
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
    target.cb_select = null;
  }
}
