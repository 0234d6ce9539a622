// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve: the
// answers of PoiSearch.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    /** The older detail callback; not every listener implements it. */
    default void onGetPoiDetailResult(PoiDetailResult result) {
    }

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
