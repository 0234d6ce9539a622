// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve: a
// place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public String province;
    public String area;
    public LatLng location;

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}
