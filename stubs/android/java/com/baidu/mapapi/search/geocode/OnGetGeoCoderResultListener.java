// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve: the
// answers of GeoCoder.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
