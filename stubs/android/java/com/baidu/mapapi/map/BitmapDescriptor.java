// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central does not serve: an image for a
// marker or the location dot (a drawable resource).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
