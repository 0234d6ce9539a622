/*
 * Converts LngLat points between the Baidu bd-09 and gcj-02 coordinate systems with a closed-form
 * approximation. Each direction shifts by a fixed offset, moves to polar form, perturbs radius and
 * angle by small sine and cosine terms, and converts back. bMapTransAMap and bd09ToGcj02 compute
 * the same result, as do aMapTransBMap and gcj02ToBd09, because x_pi holds the same value as their
 * inline literal.
 */
package com.beltara.driver.utils;

import com.beltara.driver.model.LngLat;

/**
 * 百度地图  gcj-02(高德)  世界大地坐标系统(wgs-84(GPS))  三种坐标系
 */
public class LngLatTransUtil {

    /**
     * 长半轴
     */
    public static double a = 6378245.0;
    /**
     * 偏心率平方
     */
    public static double ee = 0.006693421622965943;
    public static double pi = Math.PI;
    public static double x_pi = 52.35987755982988;

    /**
     * 百度转gcj-02(高德)坐标系
     */
    public static LngLat bMapTransAMap(LngLat lngLat) {
        double lat = lngLat.getLat();
        double lng = lngLat.getLng();

        // The fixed offset is removed before the polar step, mirroring its addition at the end of
        // the opposite conversion.
        lat = lat - 0.006;
        lng = lng - 0.0065;
        // The perturbation is evaluated on the shifted bd-09 values here but on the gcj-02 values
        // in the opposite direction, so a round trip lands close to, not exactly on, the starting
        // point.
        double z = Math.sqrt(lng * lng + lat * lat) - 0.00002 * Math.sin(lat * 52.35987755982988);
        double theta = Math.atan2(lat, lng) - 0.000003 * Math.cos(lng * 52.35987755982988);

        double resultLng = z * Math.cos(theta);
        double resultLat = z * Math.sin(theta);

        // The constructor takes longitude first.
        return new LngLat(resultLng, resultLat);
    }

    /**
     * gcj-02(高德)转百度坐标系
     *
     * @return 百度坐标系
     */
    public static LngLat aMapTransBMap(LngLat lngLat) {
        double lat = lngLat.getLat();
        double lng = lngLat.getLng();
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * 52.35987755982988);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * 52.35987755982988);

        // The offset is added only after returning to Cartesian form.
        double resultLng = (z * Math.cos(theta) + 0.0065);
        double resultLat = (z * Math.sin(theta) + 0.006);

        return new LngLat(resultLng, resultLat);
    }


    /***
     * 百度(bd-09)转gcj-02
     */
    public static LngLat bd09ToGcj02(LngLat lngLat) {
        double lat = lngLat.getLat();
        double lng = lngLat.getLng();

        lng = lng - 0.0065;
        lat = lat - 0.006;
        double z = Math.sqrt(lng * lng + lat * lat) - 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) - 0.000003 * Math.cos(lng * x_pi);

        double resultLng = z * Math.cos(theta);
        double resultLat = z * Math.sin(theta);

        return new LngLat(resultLng, resultLat);
    }

    /***
     * gcj-02转百度(bd-09)
     */
    public static LngLat gcj02ToBd09(LngLat lngLat) {
        double z = Math.sqrt(lngLat.getLng() * lngLat.getLng() + lngLat.getLat() * lngLat.getLat()) + 0.00002 * Math.sin(lngLat.getLat() * x_pi);
        double theta = Math.atan2(lngLat.getLat(), lngLat.getLng()) + 0.000003 * Math.cos(lngLat.getLng() * x_pi);

        double resultLng = z * Math.cos(theta) + 0.0065;
        double resultLat = z * Math.sin(theta) + 0.006;

        return new LngLat(resultLng, resultLat);
    }
}
