// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve.
// Reverse geocoding asks the platform's Geocoder (see PlatformGeocoder) and answers on the main thread
// to the listener set by then: the address found, or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlatformGeocoder;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.concurrent.Callable;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        PlatformGeocoder.runThenPost(new Callable<Runnable>() {
            @Override
            public Runnable call() {
                List<Address> found = PlatformGeocoder.addressesAt(point);
                final ReverseGeoCodeResult result = found.isEmpty()
                        ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                        : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, PlatformGeocoder.line(found.get(0)));
                return new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                };
            }
        });
        return true;
    }

    /** Answers no further searches: a reply still on its way is dropped. */
    public void destroy() {
        listener = null;
    }
}
