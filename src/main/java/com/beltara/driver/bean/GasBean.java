/*
 * Holds one gas station from the oil list or shop detail response, including its list of Price
 * entries per spec. Gson fills it by field name.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/gas_station/getOilList
 * /api/gas_station/getShopDetail
 */
public class GasBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String name;
    /**
     * This list is null when the response has no price key. Each element is a Price.
     */
    private List<Price> price;
    private int user_id;
    /**
     * juli is a double and defaults to 0.0 when absent, while juliTime is separate text.
     */
    private double juli;
    private String juliTime;
    private String lat;
    private String lng;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public List<Price> getPrice() {
        return price;
    }

    public int getUser_id() {
        return user_id;
    }

    public double getJuli() {
        return juli;
    }

    public String getJuliTime() {
        return juliTime;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Price is static nested and Serializable, so Gson can create it without an outer instance and
     * the list in the enclosing bean stays serializable.
     */
    public static class Price implements Serializable {

        private String price;
        private String spec;
        private String station_price;

        public String getPrice() {
            return price;
        }

        public String getSpec() {
            return spec;
        }

        public String getStation_price() {
            return station_price;
        }
    }
}
