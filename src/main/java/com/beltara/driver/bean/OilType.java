package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/gas_station/getGasType
 */
public class OilType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String unit;
    private int oil_number_id;

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public int getOil_number_id() {
        return oil_number_id;
    }
}
