/*
 * Holds the oil bill status reply: driver, time, amounts, spec and an int status.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getOilBillStatus
 */
public class OilPayOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String driver_name;
    private String jy_time;
    private String money;
    private String num;
    private String price;
    private String spec;
    /**
     * status defaults to 0 when the key is missing. money, num and price stay strings and need
     * parsing before arithmetic.
     */
    private int status;

    public String getDriver_name() {
        return driver_name;
    }

    public String getJy_time() {
        return jy_time;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public int getStatus() {
        return status;
    }
}
