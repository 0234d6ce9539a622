/*
 * Wires SelecetAddressActivity to its layout: it fills rv_list and et_search and routes tv_cancel
 * and tv_submit clicks to onCancelClick and onSubmitClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, and unbind clears the fields and
 * listeners.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SelecetAddressActivity_ViewBinding implements Unbinder {
  private SelecetAddressActivity target;

  /**
   * Kept so unbind can detach the cancel click listener.
   */
  private View view7f0903df;

  /**
   * Kept so unbind can detach the submit click listener.
   */
  private View view7f090475;

  @UiThread
  public SelecetAddressActivity_ViewBinding(SelecetAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelecetAddressActivity_ViewBinding(final SelecetAddressActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes this throw; the description string names the field in
    // the error.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    view7f0903df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    view7f090475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelecetAddressActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.et_search = null;

    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f090475.setOnClickListener(null);
    view7f090475 = null;
  }
}
