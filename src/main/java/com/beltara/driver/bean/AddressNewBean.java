/*
 * Address record with setters for the location parts (area, city, detail, province, lat, lng) but
 * none for name, phone, id or status, so code can rewrite where an address is while the rest stays
 * as read.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/user/getUserAddress
 */
public class AddressNewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String area;
    private String city;
    private String detail;
    private String province;
    /**
     * Coordinates are kept as text; using them as numbers needs parsing, which fails on null or
     * non-numeric values.
     */
    private String lat;
    private String lng;
    private String name;
    private String phone;
    /**
     * Primitive ints, so a response without these keys leaves them 0.
     */
    private int id;
    private int status;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public String getProvince() {
        return province;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
