/*
 * Looks up an address's coordinates through the Baidu geocoder HTTP API and computes distances
 * between longitude/latitude points. getGeoInfo starts an asynchronous request and keeps the
 * calling thread looping until a callback sets a flag, so it returns only after the response was
 * handled. The three distance methods use different models: the haversine formula on a 6371000 m
 * radius, a flat per-degree approximation, and a chord on the unit sphere converted to arc length.
 */
package com.beltara.driver.utils;

import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

public class GeoUtils {
    private static final String SITE = "http://api.map.baidu.com/geocoder/v2/";
    private static final String AK = "YOUR_BAIDU_AK";
    private static final String OUTPUT = "json";

    public static String[] getGeoInfo(String addr) {
        // Index 0 receives the longitude and index 1 the latitude; both stay null when parsing or
        // the request fails.
        final String[] resultMap = new String[2];
        RequestParams params = new RequestParams();
        params.put("address", addr);
        params.put("output", OUTPUT);
        params.put("ak", AK);
        AsyncHttpClient client = new AsyncHttpClient();
        // The result array and the flag let the anonymous handler write back into final locals.
        final AtomicBoolean isBack = new AtomicBoolean(false);
        client.get(SITE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    JSONObject js = new JSONObject(json);
                    // optString turns the result object into text, which is parsed again to reach
                    // the location array.
                    String re = js.optString("result");
                    JSONObject res = new JSONObject(re);
                    JSONArray arr = res.getJSONArray("location");
                    String lng = arr.getString(0);
                    String lat = arr.getString(1);
                    resultMap[0] = lng;
                    resultMap[1] = lat;
                    isBack.set(true);
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    isBack.set(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                isBack.set(true);
            }
        });
        // Every callback path sets the flag, which is what ends this loop; the loop does not sleep
        // and has no time limit.
        while (!isBack.get()) {
            MyLogUtils.debug("等待中...");
        }
        return resultMap;
    }


    public static double EARTH_RADIUS = 6371000;//地球平均半径(单位m)

    public static double rad(double d) {
        // Converts degrees to radians, e.g. 180 gives pi.
        return d * Math.PI / 180;
    }

    /**
     * 计算两点间的球面距离(单位m)
     */
    public static double GetDistance(double BeginLongitude, double BeginLatitude, double Longitude, double Latitude) {
        // Parameters come longitude first; the haversine central angle below, in radians, times
        // EARTH_RADIUS gives meters.
        double radLat1 = rad(BeginLatitude);
        double radLat2 = rad(Latitude);
        double a = radLat1 - radLat2;
        double b = rad(BeginLongitude) - rad(Longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals, e.g. 1234.567891 m becomes 1234.5679 m.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    // 按固定的每度距离系数近似计算两点间的平面距离
    public static double distance(double longt1, double lat1, double longt2, double lat2) {
        // Example: points 0.01 degrees apart in latitude only give about 1117.13 m.
        double y = Math.abs((lat1 - lat2) * 111712.69150641056);
        double x = Math.abs((longt1 - longt2) * 102834.74258026089);
        return Math.sqrt(x * x + y * y);
    }

    // 计算两点的距离--基于球面距离
    public static double calculateLineDistance(double sourceLong,
                                               double sourceLat, double destLong, double destLat) {
        // This factor is pi/180, converting degrees to radians.
        sourceLong *= 0.01745329251994329;
        sourceLat *= 0.01745329251994329;
        destLong *= 0.01745329251994329;
        destLat *= 0.01745329251994329;

        double x1 = Math.cos(sourceLong) * Math.cos(sourceLat); // 单位球面上的直角坐标
        double y1 = Math.cos(sourceLat) * Math.sin(sourceLong);
        double z1 = Math.sin(sourceLat);

        double x2 = Math.cos(destLong) * Math.cos(destLat);
        double y2 = Math.cos(destLat) * Math.sin(destLong);
        double z2 = Math.sin(destLat);

        double ss = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
                + (z1 - z2) * (z1 - z2));
        // ss is the chord between the points on the unit sphere and asin(ss/2) is half the central
        // angle, so the factor acts as twice a radius in meters; antipodal points give ss = 2 and
        // about 20015 km.
        double requiredLineLength = Math.asin(ss / 2.0) * 1.27420015798544E07;
        return requiredLineLength;
    }
}
