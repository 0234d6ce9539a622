// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: converts
// between points of the map view (pixels from its top-left corner) and map coordinates, in the
// Web-Mercator projection at the map's current centre and zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;
    private final float density;

    Projection(MapStatus status, int width, int height, float density) {
        this.status = status;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(status.zoom, density);
        double cx = x(status.target.longitude, world);
        double cy = y(status.target.latitude, world);
        double px = cx + (point.x - width / 2.0);
        double py = cy + (point.y - height / 2.0);
        double lon = px / world * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * py / world);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

    public Point toScreenLocation(LatLng latLng) {
        double world = worldSize(status.zoom, density);
        double cx = x(status.target.longitude, world);
        double cy = y(status.target.latitude, world);
        return new Point((int) Math.round(x(latLng.longitude, world) - cx + width / 2.0),
                (int) Math.round(y(latLng.latitude, world) - cy + height / 2.0));
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    static double x(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    static double y(double latitude, double world) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * world;
    }
}
