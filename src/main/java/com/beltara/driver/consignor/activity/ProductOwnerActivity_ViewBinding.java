/*
 * Connects ProductOwnerActivity's view fields to the views with matching ids. It also hooks tv_jy,
 * ll_look and iv_phone to onjyClick, onLookClick and onPhoneClick through debouncing listeners.
 * Those three clicked views are kept in this object's own fields, because unbind needs them to
 * remove the listeners after the activity's fields are cleared.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class ProductOwnerActivity_ViewBinding implements Unbinder {
  private ProductOwnerActivity target;

  /**
   * Held so unbind can detach the click listener; target.tv_jy also points to this view until
   * unbind.
   */
  private View tvJyView;

  private View llLookView;

  private View ivPhoneView;

  @UiThread
  public ProductOwnerActivity_ViewBinding(ProductOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductOwnerActivity_ViewBinding(final ProductOwnerActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same instance becomes the tv_jy field and hosts
    // the click listener; the quoted text names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.tv_jy, "field 'tv_jy' and method 'onjyClick'");
    target.tv_jy = Utils.castView(view, R.id.tv_jy, "field 'tv_jy'", TextView.class);
    tvJyView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first has been processed
    // on the main thread, so a fast double tap calls onjyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onjyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onLookClick'");
    target.ll_look = Utils.castView(view, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    llLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClick();
      }
    });
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    // Kept as a plain View, so no type check is made for this id.
    target.v_photo = Utils.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    target.tv_sj_name = Utils.findRequiredViewAsType(source, R.id.tv_sj_name, "field 'tv_sj_name'", TextView.class);
    target.tv_th_time = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'tv_th_time'", TextView.class);
    target.tv_dd_time = Utils.findRequiredViewAsType(source, R.id.tv_dd_time, "field 'tv_dd_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.v_dd_time = Utils.findRequiredView(source, R.id.v_dd_time, "field 'v_dd_time'");
    target.rl_dd_time = Utils.findRequiredViewAsType(source, R.id.rl_dd_time, "field 'rl_dd_time'", RelativeLayout.class);
    // iv_phone only gets a click listener; no activity field receives it, so ivPhoneView is the
    // only reference kept here.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onPhoneClick'");
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOwnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jy = null;
    target.ll_look = null;
    target.rl_photo = null;
    target.v_photo = null;
    target.tv_sj_name = null;
    target.tv_th_time = null;
    target.tv_dd_time = null;
    target.ll_time = null;
    target.v_dd_time = null;
    target.rl_dd_time = null;

    // Each anonymous listener captures target, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    tvJyView.setOnClickListener(null);
    tvJyView = null;
    llLookView.setOnClickListener(null);
    llLookView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
  }
}
