/*
 * Binds the address, title and submit view fields of GasInformationAuthenticationActivity and
 * routes clicks on submit and back to its onSubimitClick and onBackClick methods. Both click
 * handlers are debouncing listeners. The submit and back views are kept in fields so that unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.beltara.driver.gas.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GasInformationAuthenticationActivity_ViewBinding implements Unbinder {
  private GasInformationAuthenticationActivity target;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view7f0a092a;

  /**
   * Holds the back view, which has no field in the activity, so unbind can remove its listener.
   */
  private View view7f0a008a;

  public GasInformationAuthenticationActivity_ViewBinding(GasInformationAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GasInformationAuthenticationActivity_ViewBinding(final GasInformationAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the tv_submit field and the submit click handler.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onSubimitClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view7f0a092a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubimitClick();
      }
    });
    // bt_back is looked up only for its click and is never assigned to a field.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    view7f0a008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    GasInformationAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.ll_address = null;
    target.tv_title = null;
    target.tv_submit = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    view7f0a092a.setOnClickListener(null);
    view7f0a092a = null;
    view7f0a008a.setOnClickListener(null);
    view7f0a008a = null;
  }
}
