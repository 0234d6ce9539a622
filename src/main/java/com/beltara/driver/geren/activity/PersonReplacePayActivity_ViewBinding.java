/*
 * Binds the views of PersonReplacePayActivity found under a root view to its fields, hooks two of
 * them to click handlers, and undoes all of this in unbind. ll_look is both a field and the
 * trigger for onLookClick, while iv_phone only triggers onPhoneClick and gets no field. The two
 * clickable views are kept in viewLlLook and viewIvPhone so unbind can remove their listeners.
 * Those listeners call methods on target, so a binding is unbound only once and not used
 * afterwards.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class PersonReplacePayActivity_ViewBinding implements Unbinder {
  private PersonReplacePayActivity target;

  /**
   * Kept only to detach the click listener in unbind; the activity field ll_look holds the same
   * view.
   */
  private View viewLlLook;

  private View viewIvPhone;

  @UiThread
  public PersonReplacePayActivity_ViewBinding(PersonReplacePayActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonReplacePayActivity_ViewBinding(final PersonReplacePayActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so it can take the listener, then cast separately for the
    // LinearLayout field; the message names both the field and the method for the failure
    // exception.
    view = Utils.findRequiredView(source, R.id.ll_look, "field 'll_look' and method 'onLookClick'");
    target.ll_look = Utils.castView(view, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    viewLlLook = view;
    // DebouncingOnClickListener passes a click on to doClick only if no other debounced click was
    // just handled, so quick repeated taps do not call onLookClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClick();
      }
    });
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    // v_photo and v_dd_time are declared as plain View, so they need no type check.
    target.v_photo = Utils.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    target.tv_sj_name = Utils.findRequiredViewAsType(source, R.id.tv_sj_name, "field 'tv_sj_name'", TextView.class);
    target.tv_th_time = Utils.findRequiredViewAsType(source, R.id.tv_th_time, "field 'tv_th_time'", TextView.class);
    target.tv_dd_time = Utils.findRequiredViewAsType(source, R.id.tv_dd_time, "field 'tv_dd_time'", TextView.class);
    target.v_dd_time = Utils.findRequiredView(source, R.id.v_dd_time, "field 'v_dd_time'");
    target.rl_dd_time = Utils.findRequiredViewAsType(source, R.id.rl_dd_time, "field 'rl_dd_time'", RelativeLayout.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.btn_reject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btn_reject'", Button.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.ll_transDetail = Utils.findRequiredViewAsType(source, R.id.ll_transDetail, "field 'll_transDetail'", LinearLayout.class);
    target.ll_goodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goodsDetail, "field 'll_goodsDetail'", LinearLayout.class);
    target.ll_moneyDetail = Utils.findRequiredViewAsType(source, R.id.ll_moneyDetail, "field 'll_moneyDetail'", LinearLayout.class);
    target.tv_goodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goodsDetail, "field 'tv_goodsDetail'", TextView.class);
    target.tv_moneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_moneyDetail, "field 'tv_moneyDetail'", TextView.class);
    target.tv_transDetail = Utils.findRequiredViewAsType(source, R.id.tv_transDetail, "field 'tv_transDetail'", TextView.class);
    target.tv_jy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'tv_jy'", TextView.class);
    // Looked up only for its click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onPhoneClick'");
    viewIvPhone = view;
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
    PersonReplacePayActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_look = null;
    target.rl_photo = null;
    target.v_photo = null;
    target.tv_sj_name = null;
    target.tv_th_time = null;
    target.tv_dd_time = null;
    target.v_dd_time = null;
    target.rl_dd_time = null;
    target.btn_pay = null;
    target.btn_accept = null;
    target.btn_reject = null;
    target.ll_pay = null;
    target.ll_check = null;
    target.ll_transDetail = null;
    target.ll_goodsDetail = null;
    target.ll_moneyDetail = null;
    target.tv_goodsDetail = null;
    target.tv_moneyDetail = null;
    target.tv_transDetail = null;
    target.tv_jy = null;

    // Removing the listeners drops the anonymous instances that capture target, and then the saved
    // views are released.
    viewLlLook.setOnClickListener(null);
    viewLlLook = null;
    viewIvPhone.setOnClickListener(null);
    viewIvPhone = null;
  }
}
