// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: a point of
// interest of the base map that was tapped (the stand-in map has none of its own).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private final String name;
    private final LatLng position;

    MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
