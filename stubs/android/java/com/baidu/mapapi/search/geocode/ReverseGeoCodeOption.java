// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve:
// what a reverse geocoding asks about, a map point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
