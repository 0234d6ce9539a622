/*
 * Looks up the single map view by id, assigns it to the activity's mMapView, and clears it again
 * on unbind, which may run only once.
 */
package com.beltara.driver.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltara.driver.R;
import com.amap.api.navi.AMapNaviView;

public class ShowRouteByAmapActivity_ViewBinding implements Unbinder {
    private ShowRouteByAmapActivity target;

    /**
     * The decor view is the root here, so the content view must already be set.
     */
    public ShowRouteByAmapActivity_ViewBinding(ShowRouteByAmapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowRouteByAmapActivity_ViewBinding(ShowRouteByAmapActivity target, View source) {
        this.target = target;

        // Throws if the id is missing under the root or the view found is not an AMapNaviView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", AMapNaviView.class);
    }

    @Override
    public void unbind() {
        ShowRouteByAmapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
    }
}
