/*
 * Serializable point; the constructor takes longitude first, the reverse of the field order, so
 * argument order matters.
 */
package com.beltara.driver.model;

import java.io.Serializable;

public class LngLat implements Serializable {
    private static final long serialVersionUID = 1L;

    private double lat;
    private double lng;

    public LngLat(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
