/*
 * Binds BiddingDetailActivity's views and click handlers from its view tree, and clears them again
 * in unbind. The constructor looks up each required view by id, casting it where the target field
 * has a specific widget type. It attaches debouncing click listeners that call onLookClick and
 * onPhoneClick on the activity. The two clicked views are kept in fields so unbind can detach
 * their listeners.
 */
package com.beltara.driver.driver.activity;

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

public class BiddingDetailActivity_ViewBinding implements Unbinder {
  private BiddingDetailActivity target;

  private View llLookView;

  private View ivPhoneView;

  @UiThread
  public BiddingDetailActivity_ViewBinding(BiddingDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BiddingDetailActivity_ViewBinding(final BiddingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. This description goes into that error, naming
    // both the field and the method that depend on ll_look.
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onLookClick'");
    target.ll_look = Utils.castView(view, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    llLookView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a burst of taps runs onLookClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClick();
      }
    });
    // v_photo and v_dd_time are plain View fields, so they are found without a type cast.
    target.v_photo = Utils.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.tv_sj_name = Utils.findRequiredViewAsType(source, R.id.tv_sj_name, "field 'tv_sj_name'", TextView.class);
    target.tv_th_time = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'tv_th_time'", TextView.class);
    target.tv_dd_time = Utils.findRequiredViewAsType(source, R.id.tv_dd_time, "field 'tv_dd_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_goodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goodsDetail, "field 'll_goodsDetail'", LinearLayout.class);
    target.ll_moneyDetail = Utils.findRequiredViewAsType(source, R.id.ll_moneyDetail, "field 'll_moneyDetail'", LinearLayout.class);
    target.tv_goodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goodsDetail, "field 'tv_goodsDetail'", TextView.class);
    target.tv_moneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_moneyDetail, "field 'tv_moneyDetail'", TextView.class);
    target.tv_transDetail = Utils.findRequiredViewAsType(source, R.id.tv_transDetail, "field 'tv_transDetail'", TextView.class);
    target.v_dd_time = Utils.findRequiredView(source, R.id.v_dd_time, "field 'v_dd_time'");
    target.rl_dd_time = Utils.findRequiredViewAsType(source, R.id.rl_dd_time, "field 'rl_dd_time'", RelativeLayout.class);
    // The activity has no field for iv_phone; only its click handler is bound.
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
    BiddingDetailActivity target = this.target;
    // Bindings can be cleared once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_look = null;
    target.v_photo = null;
    target.rl_photo = null;
    target.tv_sj_name = null;
    target.tv_th_time = null;
    target.tv_dd_time = null;
    target.ll_time = null;
    target.ll_goodsDetail = null;
    target.ll_moneyDetail = null;
    target.tv_goodsDetail = null;
    target.tv_moneyDetail = null;
    target.tv_transDetail = null;
    target.v_dd_time = null;
    target.rl_dd_time = null;

    // Removing the listeners stops the views from holding the binding, and through it the
    // activity, after unbind.
    llLookView.setOnClickListener(null);
    llLookView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
  }
}
