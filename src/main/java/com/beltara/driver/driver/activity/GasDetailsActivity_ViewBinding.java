/*
 * Links GasDetailsActivity's rv_list field to the RecyclerView with id rv_list in a view tree, and
 * unbind sets the field back to null. Binding requires the view to exist and be a RecyclerView;
 * otherwise findRequiredViewAsType throws.
 */
package com.beltara.driver.driver.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class GasDetailsActivity_ViewBinding implements Unbinder {
  private GasDetailsActivity target;

  @UiThread
  public GasDetailsActivity_ViewBinding(GasDetailsActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasDetailsActivity_ViewBinding(GasDetailsActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasDetailsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
