/*
 * Connects ProductDetailActivity's view fields and two click handlers to views under a source
 * view, and clears them again in unbind. Every lookup is required, so an id missing from the
 * layout throws an error that quotes the field or method name. Clicks go through
 * DebouncingOnClickListener, which ignores further clicks until it is re-enabled after the current
 * one.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Holds ll_look, which is both a field and a click target, so unbind can remove its listener.
   */
  private View view2131362250;

  /**
   * Holds iv_phone, which is bound only for its click handler and never stored on the target.
   */
  private View view2131362367;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // ll_look is found once and reused: it is cast into the field and given the onLookClick
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onLookClick'");
    target.ll_look = Utils.castView(view, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    view2131362250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClick();
      }
    });
    // v_photo and v_dd_time are stored as plain View, so no cast check is made for them.
    target.v_photo = Utils.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.tv_sj_name = Utils.findRequiredViewAsType(source, R.id.tv_sj_name, "field 'tv_sj_name'", TextView.class);
    target.tv_th_time = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'tv_th_time'", TextView.class);
    target.tv_dd_time = Utils.findRequiredViewAsType(source, R.id.tv_dd_time, "field 'tv_dd_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_goodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goodsDetail, "field 'll_goodsDetail'", LinearLayout.class);
    target.ll_moneyDetail = Utils.findRequiredViewAsType(source, R.id.ll_moneyDetail, "field 'll_moneyDetail'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    target.tv_goodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goodsDetail, "field 'tv_goodsDetail'", TextView.class);
    target.tv_moneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_moneyDetail, "field 'tv_moneyDetail'", TextView.class);
    target.tv_transDetail = Utils.findRequiredViewAsType(source, R.id.tv_transDetail, "field 'tv_transDetail'", TextView.class);
    target.v_dd_time = Utils.findRequiredView(source, R.id.v_dd_time, "field 'v_dd_time'");
    target.rl_dd_time = Utils.findRequiredViewAsType(source, R.id.rl_dd_time, "field 'rl_dd_time'", RelativeLayout.class);
    target.bt_route = Utils.findRequiredViewAsType(source, R.id.bt_route, "field 'bt_route'", Button.class);
    target.bt_refuse = Utils.findRequiredViewAsType(source, R.id.bt_refuse, "field 'bt_refuse'", Button.class);
    target.bt_transport = Utils.findRequiredViewAsType(source, R.id.bt_transport, "field 'bt_transport'", Button.class);
    // iv_phone has no field; only onPhoneClick is attached to it.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onPhoneClick'");
    view2131362367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are nulled so the target drops its references to the bound views.
    target.ll_look = null;
    target.v_photo = null;
    target.rl_photo = null;
    target.tv_sj_name = null;
    target.tv_th_time = null;
    target.tv_dd_time = null;
    target.ll_time = null;
    target.ll_goodsDetail = null;
    target.ll_moneyDetail = null;
    target.ll_order = null;
    target.ll_take = null;
    target.tv_goodsDetail = null;
    target.tv_moneyDetail = null;
    target.tv_transDetail = null;
    target.v_dd_time = null;
    target.rl_dd_time = null;
    target.bt_route = null;
    target.bt_refuse = null;
    target.bt_transport = null;

    // Listeners are detached from the two clickable views before the saved references are dropped.
    view2131362250.setOnClickListener(null);
    view2131362250 = null;
    view2131362367.setOnClickListener(null);
    view2131362367 = null;
  }
}
