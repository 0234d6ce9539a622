/*
 * Looks up the tv_title, tv_operate, bt_back and map views by id and assigns them to the matching
 * GDMapActivity fields. unbind clears those fields again and may be called only once.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.amap.api.maps.MapView;

public class GDMapActivity_ViewBinding implements Unbinder {
  private GDMapActivity target;

  public GDMapActivity_ViewBinding(GDMapActivity target) {
    // Uses the window's decor view as the root of the search, so every id is looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public GDMapActivity_ViewBinding(GDMapActivity target, View source) {
    this.target = target;

    // If a view with this id is missing or is not a TextView, an exception is thrown instead of a
    // null field being left in place.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    GDMapActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_operate = null;
    target.bt_back = null;
    target.mapView = null;
  }
}
