/*
 * Bidding entry with ids, times, a driver name, a price and two int flags, is_receiving and
 * status. Only those two flags have setters, so they can be updated in place after reading while
 * every other field stays as read.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getMyBillList
 */
public class BiddingWaybillBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String add_id;
    private String add_time;
    private String driver_name;
    private String examine_time;
    /**
     * Primitive ints read as 0 when their keys are missing.
     */
    private int is_receiving;
    /**
     * Price is text; any arithmetic on it needs parsing first, which fails on null or non-numeric
     * values.
     */
    private String price;
    private String receiving_time;
    private int status;
    private String yund_id;

    public String getId() {
        return id;
    }

    public String getAdd_id() {
        return add_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getExamine_time() {
        return examine_time;
    }

    public int getIs_receiving() {
        return is_receiving;
    }

    public String getPrice() {
        return price;
    }

    public String getReceiving_time() {
        return receiving_time;
    }

    public int getStatus() {
        return status;
    }

    public String getYund_id() {
        return yund_id;
    }

    public void setIs_receiving(int is_receiving) {
        this.is_receiving = is_receiving;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
