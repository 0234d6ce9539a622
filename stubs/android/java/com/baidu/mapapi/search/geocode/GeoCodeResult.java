// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve: the
// result of a (forward) geocoding, which the app never starts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
