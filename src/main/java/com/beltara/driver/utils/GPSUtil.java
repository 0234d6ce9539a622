/*
 * Converts points between the BD-09 and GCJ-02 systems by shifting a fixed offset and perturbing
 * radius and angle with small sine and cosine terms; each method approximately undoes the other.
 */
package com.beltara.driver.utils;

import com.beltara.driver.model.LngLat;

/**
 * 百度(BD-09)与高德(GCJ-02)经纬度互转工具
 */
public class GPSUtil {
    public static double a = 6378245.0;
    public static double ee = 0.006693421622965943;
    public static double pi = 3.141592653589793;
    public static double x_pi = 52.35987755982988;
    /**
     * BD-09转换成GCJ-02
     *
     * @return [lng, lat]
     */
    public static LngLat bd09_To_Gcj02(double lat, double lng) {
        // This signature takes latitude first, unlike gcj02tobd09, and the returned LngLat is
        // built longitude first.
        double x = lng - 0.0065;
        double y = lat - 0.0060;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LngLat(gg_lng, gg_lat);
    }

    /**
     * GCJ-02转换成BD-09
     *
     * @return [lng, lat]
     */
    public static LngLat gcj02tobd09(double lng, double lat) {
        // Adds the terms that bd09_To_Gcj02 subtracts and applies the 0.0065 and 0.006 offsets
        // last, the reverse of that method's order.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LngLat(bd_lng, bd_lat);
    }
}
