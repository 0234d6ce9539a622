// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve: the
// result type of a search the app never starts (the listener's other callbacks).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
