/*
 * Holds one position record from Gson, all five values as Strings read through getters.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/carPosition
 */
public class TrackPointBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String des;
    /**
     * lat and lng stay text, so callers parse them and must handle null when a key is absent.
     */
    private String lat;
    private String lng;
    private String car_number;

    public String getAdd_time() {
        return add_time;
    }

    public String getDes() {
        return des;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCar_number() {
        return car_number;
    }
}
