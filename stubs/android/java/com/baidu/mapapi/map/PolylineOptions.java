// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: a line
// through points, to add to the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    int width = 5;
    int color = 0xFF000000;
    List<LatLng> points;

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("when create polyline, the points size can not be less than 2");
        }
        return new Polyline(map, new ArrayList<>(points), width, color);
    }
}
