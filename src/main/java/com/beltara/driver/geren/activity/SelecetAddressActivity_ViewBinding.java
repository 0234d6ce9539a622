/*
 * Binds the activity's list and search field to views found under the given root, and wires taps
 * on cancel and submit to onCancelClick and onSubmitClick through debouncing listeners. unbind
 * nulls the bound fields, detaches both listeners and throws if called a second time.
 */
package com.beltara.driver.geren.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class SelecetAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its nulling is how a second unbind is detected.
   */
  private SelecetAddressActivity target;

  /**
   * Holds the cancel view so unbind can remove its listener.
   */
  private View view7f0903df;

  /**
   * Holds the submit view for the same reason.
   */
  private View view7f090475;

  public SelecetAddressActivity_ViewBinding(SelecetAddressActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelecetAddressActivity_ViewBinding(final SelecetAddressActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if a view is missing or of the wrong type, rather than leaving a
    // field null.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.rv_list = null;
    target.et_search = null;

    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f090475.setOnClickListener(null);
    view7f090475 = null;
  }
}
