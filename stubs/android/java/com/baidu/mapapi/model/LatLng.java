// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: a point in
// the map's coordinates (degrees), with the micro-degree forms the app prints.
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;
    /** Degrees × 1,000,000. */
    public final int latitudeE6;
    public final int longitudeE6;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitudeE6 = (int) Math.round(latitude * 1e6);
        this.longitudeE6 = (int) Math.round(longitude * 1e6);
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
