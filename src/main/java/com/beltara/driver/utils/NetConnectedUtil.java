/*
 * Reads the active network from the system connectivity service and reports either whether it is
 * connected or a coarse type label. Both public methods go through getActiveNetworkInfo, which
 * yields null when the context, the service or the permission is missing, and they treat that null
 * like having no connection. Mobile networks are then graded into a generation label by their
 * subtype.
 */
package com.beltara.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络连接状态工具
 */
public class NetConnectedUtil {

    /**
     * These labels are the only values getNetworkType returns, so callers should compare against
     * these constants.
     */
    public static final String NETWORK_NONE = "NONE";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_MOBILE = "MOBILE";
    public static final String NETWORK_ETHERNET = "ETHERNET";
    public static final String NETWORK_UNKNOWN = "UNKNOWN";

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型: "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (a mobile network of unknown generation),
     * "ETHERNET", "UNKNOWN", or "NONE" without a connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is present but not connected is also reported as NONE, matching
        // isNetworkConnected returning false.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile networks are refined further; the subtype decides the generation.
                return mobileGeneration(info.getSubtype());
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * Maps a TelephonyManager subtype to a generation label. Any subtype not listed, including the
     * unknown subtype, falls to the default and gives "MOBILE", so an unrecognised generation
     * still reads as a mobile connection.
     */
    private static String mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted with LTE, so it reports as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            default:
                return NETWORK_MOBILE;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is taken from the application context, not from the caller's context.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // If ACCESS_NETWORK_STATE is missing, the SecurityException is caught and null is
        // returned, so callers see "NONE" or false instead of crashing.
        try {
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // without ACCESS_NETWORK_STATE the state cannot be read
            return null;
        }
    }
}
