/*
 * Holds one product entry of the product list, with ids, price texts, spec and unit.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/gas_station/getProductList
 */
public class OilBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int oil_number_id;
    private String price;
    private String spec;
    private String station_price;
    private String unit;

    public int getId() {
        return id;
    }

    public int getOil_number_id() {
        return oil_number_id;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getStation_price() {
        return station_price;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * station_price and unit are the only fields with setters, so callers can overwrite them after
     * parsing. The two ids and the other texts stay as parsed.
     */
    public void setStation_price(String station_price) {
        this.station_price = station_price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
