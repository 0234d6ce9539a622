/*
 * Gets the device position and street address from AMap location clients, Android's
 * LocationManager (through LocationTool) and a server reverse-geocoding endpoint; it also measures
 * distances and runs POI keyword searches. Most entry points are static and report asynchronously
 * through one of the nested callback interfaces. The system-location paths first need at least one
 * enabled provider: fused, GPS or network. They then take a single fix and turn it into a
 * ReverseAddress. For an accurate fix near the address cached as JSON under locationJsonCache,
 * that cached address is reused; otherwise the server is asked and the cache is rewritten.
 * initLocation keeps one shared AMap client until a successful fix releases it, while
 * locationByAmap builds a throwaway client per call.
 */
package com.beltara.driver.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.beltara.driver.bean.ReverseAddress;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.tools.LocationTool;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.utils.XtCacheUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so the client and query fields below are shared by every caller in the
 * process.
 */
public class AmapHelper {

    private static AMapLocationClientOption mLocationOption;
    private static MyLocationStyle myLocationStyle;
    /**
     * Overwritten by each poiSearch call, so it holds only the most recent query.
     */
    private static PoiSearch.Query query;

    /**
     * Receives AMap fixes from initLocation and locationByAmap, and AMapLocation objects built
     * from server addresses by getAmapLocationBySystem.
     */
    public interface AmapLocationCallback {
        void success(AMapLocation location);

        void fail();

    }

    /**
     * Delivers a ReverseAddress, either read back from the locationJsonCache entry or freshly
     * returned by the reverse-geocoding endpoint.
     */
    public interface SystemLocationCallback {
        void success(ReverseAddress reverseAddress);

        void fail();
    }

    /**
     * Delivers the raw system Location, with no address lookup.
     */
    public interface LocationCallback {
        void success(Location location);

        void fail();
    }

    /**
     * Has no failure method: a search whose PoiSearch cannot be built never reaches the caller,
     * and a finished search is passed on whatever its result code.
     */
    public interface AmapPoiSearchCallback {
        void success(PoiResult poiResult);
    }

    /**
     * Shared between calls of initLocation; it is built on first use and set back to null after a
     * successful fix, so the next call builds a fresh client.
     */
    private static AMapLocationClient aMapLocationClient;
    private static AMapLocationClientOption aMapLocationClientOption;
    private static AMapLocationListener aMapLocationListener;

    /**
     * Builds the shared client only when none exists; each call attaches a listener bound to its
     * own callback and starts location with a fresh option object.
     */
    public static void initLocation(AmapLocationCallback callback) {
        if (aMapLocationClient == null) {
            try {
                // The static API key must be set before the client is constructed; its value comes
                // from the androidKey config entry.
                AMapLocationClient.setApiKey(TextUtil.getValue(ConfigUtils.getConfigByName("androidKey"), "123"));
                aMapLocationClient = new AMapLocationClient(MyApplication.context);
            } catch (Exception e) {
                // On a construction failure nothing is started and the shared field stays null, so
                // a later call tries again.
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
                callback.fail();
                return;
            }
        }
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {

                // A fix counts as usable only with error code 0; a null fix or any other code
                // reports failure.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        MyApplication.aMapLocation = aMapLocation;
                        // The fix is already stored in MyApplication.aMapLocation when the
                        // callback runs; afterwards the client is stopped, destroyed and cleared
                        // so the next initLocation builds a new one.
                        callback.success(aMapLocation);
                        aMapLocationClient.stopLocation();
                        aMapLocationClient.onDestroy();
                        aMapLocationClient = null;
                    } else {
                        //定位失败时，通过ErrCode（错误码）和errInfo记录失败原因
                        MyLogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // The client is not stopped on this path, so later fixes still reach this
                        // listener and may yet report success.
                        callback.fail();
                    }
                } else {
                    callback.fail();
                }


            }
        });
        aMapLocationClient.unRegisterLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {

            }
        });
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes carry coordinates without AMap's own address fields.
        aMapLocationClientOption.setNeedAddress(false);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        // Fixes arrive asynchronously in the listener set above.
        aMapLocationClient.startLocation();

    }

    /**
     * Turns a single system fix into a ReverseAddress; a disabled provider set, a failed fix or a
     * failed server call each end in callback.fail().
     */
    public static void getLocationBySystem(SystemLocationCallback callback) {


        LocationManager manager = (LocationManager) MyApplication.context.getSystemService(Context.LOCATION_SERVICE);
        // 判断融合、GPS 或 网络定位是否开启
        boolean fused = manager.isProviderEnabled(LocationManager.FUSED_PROVIDER);

        // Proceeds when any one of the three providers is enabled; only when all are off does it
        // show a toast and fail without requesting a fix.
        if (!fused && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            UIUtils.toast("定位未开启，请手动打开定位开关", false);
            callback.fail();
        } else {
            LocationTool.OnLocationObtainedListener onLocationObtainedListener = new LocationTool.OnLocationObtainedListener() {
                @Override
                public void onLocationObtained(Location location, BigDecimal accuracy) {
                    MyLogUtils.debug("获得定位");
                    // Accurate fixes (100 or less in LocationTool's accuracy units) reuse the
                    // cached address while it lies within 100 m of the new coordinates. Less
                    // accurate fixes always query the server.
                    if (accuracy.doubleValue() <= 100) {
                        // The entry holds the last address saved by any server lookup in this
                        // class, whichever method made it.
                        String json = XtCacheUtil.getString("locationJsonCache");
                        // Gson returns null for a null or empty cache entry, which sends the
                        // lookup to the server; so does a cached address of another place.
                        ReverseAddress reverseAddress = new Gson().fromJson(json, ReverseAddress.class);
                        // calculateLineDistance measures metres: a cached point at latitude
                        // 30.0000 and a fix at 30.0005 on the same longitude lie about 56 m apart,
                        // so the cache is served.
                        if (reverseAddress != null && reverseAddress.getLocation() != null && AMapUtils.calculateLineDistance(
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                new LatLng(reverseAddress.getLocation().getLat(), reverseAddress.getLocation().getLng())) <= 100) {
                            MyLogUtils.debug(reverseAddress.getProvince());
                            callback.success(reverseAddress);
                        } else {
                            MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                            Map<String, Object> map = new HashMap<>();
                            map.put("location", location.getLatitude() + "," + location.getLongitude());
                            // The query parameter is latitude then longitude joined by a comma,
                            // e.g. "30.5,114.3"; the decoded reply overwrites locationJsonCache so
                            // the next accurate fix nearby can be served from it.
                            HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                                @Override
                                public void success(HttpUtils.XTHttpResponse response) {
                                    ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                                    XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                                    MyLogUtils.debug(reverseAddress.getProvince());
                                    callback.success(reverseAddress);
                                }

                                @Override
                                public void fail(HttpUtils.HttpError error) {
                                    MyLogUtils.debug("后台接口经纬度转换地址失败");
                                    callback.fail();
                                }
                            });
                        }

                    } else {
                        // Same server lookup as the cache-miss path; the cache is not read here
                        // but is still rewritten with the new result.
                        MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                        Map<String, Object> map = new HashMap<>();
                        map.put("location", location.getLatitude() + "," + location.getLongitude());
                        HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                                XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                                MyLogUtils.debug(reverseAddress.getProvince());
                                callback.success(reverseAddress);
                            }

                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                MyLogUtils.debug("后台接口经纬度转换地址失败");
                                callback.fail();
                            }
                        });
                    }


                }

                @Override
                public void onLocationObtained(Location location) {
                    // Fixes reported without an accuracy skip the cache check and always query the
                    // server.
                    MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                    Map<String, Object> map = new HashMap<>();
                    map.put("location", location.getLatitude() + "," + location.getLongitude());
                    HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                        @Override
                        public void success(HttpUtils.XTHttpResponse response) {
                            ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                            XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                            MyLogUtils.debug(reverseAddress.getProvince());
                            callback.success(reverseAddress);
                        }

                        @Override
                        public void fail(HttpUtils.HttpError error) {
                            MyLogUtils.debug("后台接口经纬度转换地址失败");
                            callback.fail();
                        }
                    });
                }

                @Override
                public void onLocationObtainedFail() {
                    // A failure of LocationTool to produce a fix ends in callback.fail().
                    MyLogUtils.debug("调取系统获取定位失败");
                    callback.fail();
                }
            };

            MyLogUtils.debug("SystemLocation", "");
            // Each call builds its own LocationTool; results come back through the listener
            // methods above.
            LocationTool locationTool = new LocationTool(MyApplication.context, onLocationObtainedListener);
            locationTool.requestSingleLocationUpdate();
        }
    }

    /**
     * Starts from the system fix, then takes province, city, district, address and coordinates
     * from the ReverseAddress, so on the cache path the position is the cached point, up to 100 m
     * from the fix. Returns null when either argument is null; address.getLocation() must not be
     * null, as it is read without a check.
     */
    private static AMapLocation reverseAddress2AmapLocation(Location location, ReverseAddress address) {
        if (location != null && address != null) {
            AMapLocation aMapLocation = new AMapLocation(location);
            aMapLocation.setProvince(address.getProvince());
            aMapLocation.setCity(address.getCity());
            aMapLocation.setDistrict(address.getDistrict());
            aMapLocation.setLongitude(address.getLocation().getLng());
            aMapLocation.setLatitude(address.getLocation().getLat());
            aMapLocation.setAddress(address.getAddress());
            return aMapLocation;

        }
        return null;
    }

    /**
     * Same flow as the ReverseAddress version of getLocationBySystem, but each success is
     * converted to an AMapLocation and also stored in MyApplication.aMapLocation.
     */
    public static void getAmapLocationBySystem(AmapLocationCallback callback) {

        LocationManager manager = (LocationManager) MyApplication.context.getSystemService(Context.LOCATION_SERVICE);
        // 判断融合、GPS 或 网络定位是否开启
        boolean fused = manager.isProviderEnabled(LocationManager.FUSED_PROVIDER);

        if (!fused && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            UIUtils.toast("定位未开启，请手动打开定位开关", false);
            callback.fail();
        } else {
            LocationTool.OnLocationObtainedListener onLocationObtainedListener = new LocationTool.OnLocationObtainedListener() {
                @Override
                public void onLocationObtained(Location location, BigDecimal accuracy) {
                    // Uses the same limits as getLocationBySystem: accuracy of 100 or less, and a
                    // cached point within 100 m.
                    if (accuracy.doubleValue() <= 100) {
                        String json = XtCacheUtil.getString("locationJsonCache");
                        ReverseAddress reverseAddress = new Gson().fromJson(json, ReverseAddress.class);
                        // The cached address serves only while it lies within 100 m of the fix.
                        if (reverseAddress != null && reverseAddress.getLocation() != null && AMapUtils.calculateLineDistance(
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                new LatLng(reverseAddress.getLocation().getLat(), reverseAddress.getLocation().getLng())) <= 100) {
                            // The stored and the delivered objects come from two separate
                            // conversions, so they are distinct AMapLocation instances with equal
                            // content.
                            MyApplication.aMapLocation = reverseAddress2AmapLocation(location, reverseAddress);
                            callback.success(reverseAddress2AmapLocation(location, reverseAddress));
                        } else {
                            MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                            Map<String, Object> map = new HashMap<>();
                            map.put("location", location.getLatitude() + "," + location.getLongitude());
                            HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                                @Override
                                public void success(HttpUtils.XTHttpResponse response) {
                                    ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                                    XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));

                                    MyApplication.aMapLocation = reverseAddress2AmapLocation(location, reverseAddress);
                                    callback.success(reverseAddress2AmapLocation(location, reverseAddress));
                                }

                                @Override
                                public void fail(HttpUtils.HttpError error) {
                                    MyLogUtils.debug("后台接口经纬度转换地址失败");
                                    callback.fail();
                                }
                            });
                        }

                    } else {
                        // Less accurate fixes always go to the server, and the cache entry is
                        // rewritten with the reply.
                        MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                        Map<String, Object> map = new HashMap<>();
                        map.put("location", location.getLatitude() + "," + location.getLongitude());
                        HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                                XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                                MyApplication.aMapLocation = reverseAddress2AmapLocation(location, reverseAddress);
                                callback.success(reverseAddress2AmapLocation(location, reverseAddress));
                            }

                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                MyLogUtils.debug("后台接口经纬度转换地址失败");
                                callback.fail();
                            }
                        });
                    }


                }

                @Override
                public void onLocationObtained(Location location) {
                    // A fix without an accuracy value always goes to the server.
                    MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                    Map<String, Object> map = new HashMap<>();
                    map.put("location", location.getLatitude() + "," + location.getLongitude());
                    HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
                        @Override
                        public void success(HttpUtils.XTHttpResponse response) {
                            ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                            XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                            MyApplication.aMapLocation = reverseAddress2AmapLocation(location, reverseAddress);
                            callback.success(reverseAddress2AmapLocation(location, reverseAddress));
                        }

                        @Override
                        public void fail(HttpUtils.HttpError error) {
                            MyLogUtils.debug("后台接口经纬度转换地址失败");
                            callback.fail();
                        }
                    });
                }

                @Override
                public void onLocationObtainedFail() {
                    MyLogUtils.debug("调取系统获取定位失败");
                    callback.fail();
                }
            };

            LocationTool locationTool = new LocationTool(MyApplication.context, onLocationObtainedListener);
            locationTool.requestSingleLocationUpdate();
        }
    }

    /**
     * Returns the system fix itself; accuracy is ignored and no address is looked up or cached. A
     * null fix from either listener variant is reported as failure.
     */
    public static void getLocationBySystem(LocationCallback callback) {
        LocationManager manager = (LocationManager) MyApplication.context.getSystemService(Context.LOCATION_SERVICE);
        // 判断融合、GPS 或 网络定位是否开启
        boolean fused = manager.isProviderEnabled(LocationManager.FUSED_PROVIDER);

        if (!fused && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            UIUtils.toast("定位未开启，请手动打开定位开关", false);
            callback.fail();
        } else {
            LocationTool.OnLocationObtainedListener onLocationObtainedListener = new LocationTool.OnLocationObtainedListener() {
                @Override
                public void onLocationObtained(Location location, BigDecimal accuracy) {
                    if (location != null) {
                        callback.success(location);
                    } else {
                        callback.fail();
                    }

                }

                @Override
                public void onLocationObtained(Location location) {
                    if (location != null) {
                        callback.success(location);
                    } else {
                        callback.fail();
                    }
                }

                @Override
                public void onLocationObtainedFail() {
                    MyLogUtils.debug("调取系统获取定位失败");
                    callback.fail();
                }
            };
            LocationTool locationTool = new LocationTool(MyApplication.context, onLocationObtainedListener);
            locationTool.requestSingleLocationUpdate();
        }
    }

    /**
     * Queries the reverse-geocoding endpoint for the given fix without checking the cache first,
     * then overwrites locationJsonCache with the reply.
     */
    public static void getAddressByServer(Location location, SystemLocationCallback callback) {
        MyLogUtils.debug("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
        Map<String, Object> map = new HashMap<>();
        map.put("location", location.getLatitude() + "," + location.getLongitude());
        HttpUtils.doGET("https://api.logistics-platform.example/api/common/reverseGeocoding", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                ReverseAddress reverseAddress = ObjectTransUtils.toObject(response.getData(), ReverseAddress.class);
                XtCacheUtil.saveString("locationJsonCache", new Gson().toJson(reverseAddress));
                callback.success(reverseAddress);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                MyLogUtils.debug("后台接口经纬度转换地址失败");
                callback.fail();
            }
        });
    }


    /**
     * Takes both points as text, measures the straight-line distance in metres and returns
     * kilometres rounded half up to two places: 1234.5 m becomes 1.2345 and then "1.23".
     */
    public static String getDistance(String currentLatitude, String currentLongitude, String latitude, String longitude) {

        float distance = AMapUtils.calculateLineDistance(new LatLng(TextUtil.getNumberValue(currentLatitude), TextUtil.getNumberValue(currentLongitude)), new LatLng(TextUtil.getNumberValue(latitude), TextUtil.getNumberValue(longitude)));
        distance = distance / 1000;
        // new BigDecimal(float) keeps the float's exact binary value, so rounding applies to that
        // value rather than to a decimal literal.
        BigDecimal b = new BigDecimal(distance);
        // The scale is fixed at 2, so whole distances still print with two decimals, such as
        // "3.00".
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getDistance(String currentLatitude, String currentLongitude, Double latitude, Double longitude) {
        // String.valueOf picks the Object overload for a Double, so a null coordinate is passed on
        // as the text "null".
        return getDistance(currentLatitude, currentLongitude, String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * Builds a one-shot AMap client per call, independent of the shared one used by initLocation,
     * and never updates MyApplication.aMapLocation.
     */
    public static void locationByAmap(Context context, AmapLocationCallback callback) {
        // When GPS is reported off the settings check runs, but the method does not wait for it
        // and still starts location.
        if (!SystemUtil.isProvideGPS(context)) {
            //未开启GPS
            SystemUtil.checkLocationSetting(context);
        }
        //初始化client
        AMapLocationClient locationClient = null;
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            // A failed construction reports failure and returns before any option is set.
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            callback.fail();
            return;
        }
        // The listener needs an effectively final reference, and locationClient is reassigned
        // inside the try block, so a final copy is taken.
        final AMapLocationClient client = locationClient;
        // Options: high-accuracy mode, a 2 s interval and a single fix, so the client delivers one
        // result.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every result is passed on, including one with a non-zero error code, so the
                // caller must check getErrorCode(); the client is then stopped and destroyed.
                callback.success(aMapLocation);
                client.stopLocation();
                client.onDestroy();
            }
        });
        //设置高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔时间
        locationOption.setInterval(2 * 1000);
        //设置单次定位
        locationOption.setOnceLocation(true);

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        //启动定位

        locationClient.startLocation();
    }


    /**
     * Runs an asynchronous keyword search for the first page only, with pageSize results per page,
     * and hands the PoiResult to the callback.
     */
    public static void poiSearch(String keywords, String type, String city, int pageSize, AmapPoiSearchCallback callback) {
        query = new PoiSearch.Query(keywords, type, city);
        query.setPageSize(pageSize);
        query.setPageNum(1);
        try {

            // The PoiSearch constructor can throw AMapException; in that case the error is logged
            // and the callback is never called.
            PoiSearch poiSearch = new PoiSearch(MyApplication.context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // The result is passed on whatever rCode says.
                    callback.success(result);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            // searchPOIAsyn returns at once; the result reaches onPoiSearched later.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
    }

    public static AMapLocation reverseAddress2AmapLocation(ReverseAddress reverseAddress) {
        return null;
    }
}
