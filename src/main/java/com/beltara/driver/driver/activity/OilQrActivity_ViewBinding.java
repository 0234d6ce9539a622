/*
 * Wires OilQrActivity's iv_qr field and its cancel click to views found under a source view, and
 * undoes both in unbind.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class OilQrActivity_ViewBinding implements Unbinder {
  private OilQrActivity target;

  /**
   * Keeps the cancel view so unbind can detach its listener.
   */
  private View view2131363742;

  public OilQrActivity_ViewBinding(OilQrActivity target) {
    // Without an explicit source, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OilQrActivity_ViewBinding(final OilQrActivity target, View source) {
    this.target = target;

    View view;
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    view2131363742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    OilQrActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr = null;

    view2131363742.setOnClickListener(null);
    view2131363742 = null;
  }
}
