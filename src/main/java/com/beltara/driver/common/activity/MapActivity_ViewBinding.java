/*
 * Binds MapActivity's ll_stop, rv_stop and iv_up fields to views found under the given root, which
 * defaults to the window's decor view. Clicks on ll_up go to onUpClick through ButterKnife's
 * debouncing listener. unbind clears those fields and the click listener and may run only once.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltara.driver.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View llUpView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    target.ll_stop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'll_stop'", LinearLayout.class);
    target.rv_stop = Utils.findRequiredViewAsType(source, R.id.rv_stop, "field 'rv_stop'", RecyclerView.class);
    target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    View view;
    // ll_up is kept in llUpView so that unbind can remove its listener; a missing view throws
    // here.
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'onUpClick'");
    llUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_stop = null;
    target.rv_stop = null;
    target.iv_up = null;

    llUpView.setOnClickListener(null);
    llUpView = null;
  }
}
