// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which Maven Central does not serve:
// what the stand-in searches use in place of Baidu's service, the platform's Geocoder (on the
// application's context), its answers converted between Baidu's and GPS coordinates. Each search
// runs on a worker thread and answers on the main thread, as the SDK does.
package com.baidu.mapapi.search.core;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.CoordTrans;
import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlatformGeocoder {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformGeocoder() {
    }

    public static void runThenPost(final java.util.concurrent.Callable<Runnable> work) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    answer = work.call();
                } catch (Exception e) {
                    answer = null;
                }
                if (answer != null) {
                    MAIN.post(answer);
                }
            }
        });
    }

    /** Addresses at a map point (BD-09); empty without a geocoder or an answer. */
    public static List<Address> addressesAt(LatLng point) {
        Geocoder geocoder = geocoder();
        if (geocoder == null || point == null) {
            return Collections.emptyList();
        }
        double[] wgs = CoordTrans.bd09ToWgs84(point.latitude, point.longitude);
        try {
            List<Address> list = geocoder.getFromLocation(wgs[0], wgs[1], 1);
            return list == null ? Collections.<Address>emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /** Places named by the keyword within radius metres of a map point (BD-09). */
    public static List<Address> placesNear(String keyword, LatLng center, int radius, int max) {
        Geocoder geocoder = geocoder();
        if (geocoder == null || keyword == null || keyword.isEmpty() || center == null) {
            return Collections.emptyList();
        }
        double[] wgs = CoordTrans.bd09ToWgs84(center.latitude, center.longitude);
        double dLat = radius / 111000.0;
        double dLon = radius / (111000.0 * Math.max(0.01, Math.cos(Math.toRadians(wgs[0]))));
        try {
            List<Address> list = geocoder.getFromLocationName(keyword, max,
                    wgs[0] - dLat, wgs[1] - dLon, wgs[0] + dLat, wgs[1] + dLon);
            return list == null ? Collections.<Address>emptyList() : list;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /** The map point (BD-09) of an address. */
    public static LatLng toMap(Address address) {
        double[] gcj = CoordTrans.wgs84ToGcj02(address.getLatitude(), address.getLongitude());
        double[] bd = CoordTrans.gcj02ToBd09(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }

    /** The address as one line. */
    public static String line(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getFeatureName()}) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static Geocoder geocoder() {
        if (!Geocoder.isPresent()) {
            return null;
        }
        Context context;
        try {
            context = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
        return context == null ? null : new Geocoder(context, Locale.getDefault());
    }
}
