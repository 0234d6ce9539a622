// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve. A
// nearby search asks the platform's Geocoder for places named by the keyword within the radius (see
// PlatformGeocoder) and answers on the main thread with the requested page, or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.location.Address;

import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PoiSearch {

    /**
     * The stub cuts every page from at most 50 geocoder matches, so with pageCapacity 10 a pageNum
     * of 5 starts at index 50 and always gives RESULT_NOT_FOUND. The real SDK pages through its
     * own server's results instead.
     */
    private static final int MAX_RESULTS = 50;

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null || option.keyword == null) {
            return false;
        }
        PlatformGeocoder.runThenPost(new Callable<Runnable>() {
            @Override
            public Runnable call() {
                List<Address> found = PlatformGeocoder.placesNear(option.keyword, option.location, option.radius, MAX_RESULTS);
                int capacity = Math.max(1, option.pageCapacity);
                int from = Math.max(0, option.pageNum) * capacity;
                List<PoiInfo> page = new ArrayList<>();
                for (int i = from; i < found.size() && page.size() < capacity; i++) {
                    Address address = found.get(i);
                    PoiInfo info = new PoiInfo();
                    info.name = address.getFeatureName() != null ? address.getFeatureName() : option.keyword;
                    info.address = PlatformGeocoder.line(address);
                    info.province = address.getAdminArea();
                    info.city = address.getLocality();
                    info.area = address.getSubLocality();
                    info.location = PlatformGeocoder.toMap(address);
                    page.add(info);
                }
                final PoiResult result = page.isEmpty()
                        ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                        : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page);
                return new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && listener != null) {
                            listener.onGetPoiResult(result);
                        }
                    }
                };
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
