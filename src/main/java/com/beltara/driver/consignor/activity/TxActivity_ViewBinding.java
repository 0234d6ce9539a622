/*
 * Connects TxActivity to its layout. The constructor looks up six views and stores them in the
 * activity's fields, then attaches click handlers on tv_send and bt_back that call onSendClick and
 * onBackClick. unbind reverses all of this.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class TxActivity_ViewBinding implements Unbinder {
  private TxActivity target;

  private View view7f090232;

  private View view7f0900ba;

  @UiThread
  public TxActivity_ViewBinding(TxActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxActivity_ViewBinding(final TxActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_je = Utils.findRequiredViewAsType(source, R.id.tv_je, "field 'tv_je'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onSendClick'");
    // The view is kept so unbind can take off its listener later.
    view7f090232 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // opens one password dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TxActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_del = null;
    target.tv_name = null;
    target.tv_bank = null;
    target.et_money = null;
    target.tv_je = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // handlers.
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
  }
}
