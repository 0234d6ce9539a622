/*
 * Sends the driver to a destination point, either through the in-app AMap navigation route page or
 * through an external map app opened by a URI scheme intent, and measures straight-line distances.
 * The context overload of showRoute lets the user pick an app from a popup, checks that it is
 * installed, then dispatches by package id. Every distance helper calls
 * AMapUtils.calculateLineDistance, which returns meters, and they differ only in input, unit and
 * rounding.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.beltara.driver.common.MyApplication;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.AMapCarInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {
    /**
     * Opens the SDK route page for the point in driving mode with the built-in voice, using the
     * application context rather than an activity.
     */
    public static void showRoute(Poi poi) {
        AmapNaviParams params = new AmapNaviParams(null, null, poi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(MyApplication.context, params, null);
    }

    public static void showRoute(final Poi poi, final Context context) {
        Map<String, String> mapApps = SystemUtil.getMapAppList(context);
        final List<String> mapList = new ArrayList<String>(mapApps.keySet());
        final Map<String, String> finalMapApps = mapApps;
        // Option labels are the app map's keys in its iteration order; the callback turns the
        // chosen index back into a label, then into the package id stored as its value.
        PopViewUtils.showOpinionSelector(context, mapList, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int index) {
                String appId = finalMapApps.get(mapList.get(index));

                //判断地图app是否安装
                boolean appInstalled = SystemUtil.isAppInstalled(context, appId);
                if (!appInstalled) {
                    //若未安装此应用，则提示前往应用商店下载
                    UIUtils.toastShort("为安装第三方应用，请先前往应用商店下载");
                } else {
                    // The checks use contains, in this order; a package id matching none of them
                    // does nothing, and this app's own id falls back to the in-app page.
                    if (appId.contains("com.autonavi.minimap")) {
                        //高德地图
                        toAmapNavi(context, poi);
                    } else if (appId.contains("com.baidu.BaiduMap")) {
                        //百度地图
                        toBaidu(context, poi);
                    } else if (appId.contains("com.tencent.map")) {
                        //腾讯地图
                        toTencent(context, poi);
                    } else if (appId.contains("com.beltara.driver")) {
                        //应用内高德导航
                        showRoute(poi);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private static void toBaidu(Context context, Poi poi) {
        // Only the coordinates are sent, and with no package set the system picks the handler for
        // the scheme.
        Intent bdintent = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?location=" + poi.getCoordinate().latitude + "," + poi.getCoordinate().longitude));
        context.startActivity(bdintent);
    }

    private static void toAmapNavi(Context context, Poi poi) {
        // The start is left blank and named as the current position; the destination name is
        // URI-encoded so spaces or symbols in it cannot break the query.
        Uri mUri = Uri.parse("androidamap://route?sourceApplication=示例货运&slat=&slon=&sname=我的位置&dlat=" + poi.getCoordinate().latitude + "&dlon=" + poi.getCoordinate().longitude + "&dname=" + Uri.encode(poi.getName()) + "&dev=0&t=2");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage("com.autonavi.minimap");
        context.startActivity(mIntent);
    }

    private static void toTencent(Context context, Poi poi) {
        // The name is URI-encoded, while the coordinates go in as raw doubles joined by a comma.
        Uri mUri = Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + Uri.encode(poi.getName()) + "&tocoord=" + poi.getCoordinate().latitude + "," + poi.getCoordinate().longitude + "&policy=0&referer=示例货运");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(mIntent);
    }

    /**
     * Same page as showRoute(Poi), with an AMapCarInfo carrying type code "1" and the given plate
     * attached.
     */
    public static void showRouteForTruck(Poi poi, String carNum) {
        AmapNaviParams params = new AmapNaviParams(null, null, poi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        AMapCarInfo amapCarInfo = new AMapCarInfo();
        amapCarInfo.setCarType("1");  	//设置车辆类型
        amapCarInfo.setCarNumber(carNum);  //设置车辆的号牌
        params.setCarInfo(amapCarInfo);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(MyApplication.context, params, null);
    }

    /**
     * Returns kilometers with two decimals, or null if any input is null or empty. Example: 1234.5
     * m becomes 1.2345 km, and HALF_UP at scale 2 gives "1.23"; the BigDecimal is built from the
     * float, so its binary value is what gets rounded.
     */
    public static String getDistance(String lat1, String lng1, String lat2, String lng2) {
        if (null == lat1 || "".equals(lat1)) {
            return null;
        } else if (null == lng1 || "".equals(lng1)) {
            return null;
        } else if (null == lat2 || "".equals(lat2)) {
            return null;
        } else if (null == lng2 || "".equals(lng2)) {
            return null;
        }
        LatLng start = new LatLng(TextUtil.getNumberValue(lat1), TextUtil.getNumberValue(lng1));
        LatLng end = new LatLng(TextUtil.getNumberValue(lat2), TextUtil.getNumberValue(lng2));
        float f = AMapUtils.calculateLineDistance(start, end);
        f = f / 1000;
        BigDecimal bigDecimal = new BigDecimal(f);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    /**
     * Rounds to whole kilometers: 1499 m returns 1 and 1500 m returns 2. Missing input returns 0,
     * the same as any distance under 500 m.
     */
    public static int getRoundDistance(String lat1, String lng1, String lat2, String lng2) {
        if (null == lat1 || "".equals(lat1)) {
            return 0;
        } else if (null == lng1 || "".equals(lng1)) {
            return 0;
        } else if (null == lat2 || "".equals(lat2)) {
            return 0;
        } else if (null == lng2 || "".equals(lng2)) {
            return 0;
        }
        LatLng start = new LatLng(TextUtil.getNumberValue(lat1), TextUtil.getNumberValue(lng1));
        LatLng end = new LatLng(TextUtil.getNumberValue(lat2), TextUtil.getNumberValue(lng2));
        float f = AMapUtils.calculateLineDistance(start, end);
        f = f / 1000;
        return Math.round(f);
    }

    /**
     * Keeps meters, not kilometers, rounded HALF_UP to two decimals, and returns null if either
     * location is null.
     */
    public static BigDecimal getDistance(Location o1, Location o2) {
        if (o1 == null || o2 == null) {
            return null;
        }
        LatLng start = new LatLng(o1.getLatitude(), o1.getLongitude());
        LatLng end = new LatLng(o2.getLatitude(), o2.getLongitude());
        float f = AMapUtils.calculateLineDistance(start, end);
        BigDecimal bigDecimal = new BigDecimal(f);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal;
    }

    public static void getTargetDistance(String lat1, String lng1) {

    }
}
