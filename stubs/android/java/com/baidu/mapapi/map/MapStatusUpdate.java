// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: a change of
// the map's status (made by MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** The status the map has after the change, for a view of the given size in pixels. */
    MapStatus apply(MapStatus current, int width, int height, float density) {
        if (bounds == null) {
            return status.over(current);
        }
        float zoom = 21f;
        while (zoom > 3f) {
            double world = Projection.worldSize(zoom, density);
            double dx = Math.abs(Projection.x(bounds.northeast.longitude, world) - Projection.x(bounds.southwest.longitude, world));
            double dy = Math.abs(Projection.y(bounds.northeast.latitude, world) - Projection.y(bounds.southwest.latitude, world));
            if (dx <= Math.max(1, width) && dy <= Math.max(1, height)) {
                break;
            }
            zoom -= 0.5f;
        }
        return new MapStatus(bounds.getCenter(), zoom);
    }
}
