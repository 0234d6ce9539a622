/*
 * Holds one address result with region names, a street address, a name and a nested position. No
 * setters or constructors exist, so the fields are filled only by reflection or Java
 * deserialization.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * An address found by (reverse) geocoding or place search: region names, street address and
 * position.
 */
public class ReverseAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private String adcode;
    private String address;
    private String area;
    private String city;
    private String district;
    /**
     * May be null when no position was supplied, so getLocation().getLat() needs a null check
     * first.
     */
    private LocationBean location;
    private String name;
    private String province;

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Must stay Serializable for the outer bean to serialize; with no declared serialVersionUID,
     * changing its fields changes the computed UID and breaks reading older streams. Its lat and
     * lng are primitives and read 0.0 when absent.
     */
    public static class LocationBean implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
