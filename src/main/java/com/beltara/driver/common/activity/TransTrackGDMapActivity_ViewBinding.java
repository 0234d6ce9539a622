/*
 * Binds the title text, the operate text, the back button and the map view of a
 * TransTrackGDMapActivity to its fields by resource id. unbind clears the fields and throws if
 * called a second time.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.amap.api.maps.MapView;

public class TransTrackGDMapActivity_ViewBinding implements Unbinder {
  private TransTrackGDMapActivity target;

  public TransTrackGDMapActivity_ViewBinding(TransTrackGDMapActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TransTrackGDMapActivity_ViewBinding(TransTrackGDMapActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", Button.class);
    // The field mapView is bound from the layout id map. Every lookup here must succeed, or
    // binding fails.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    TransTrackGDMapActivity target = this.target;
    // The target is nulled after the first unbind, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_operate = null;
    target.bt_back = null;
    target.mapView = null;
  }
}
