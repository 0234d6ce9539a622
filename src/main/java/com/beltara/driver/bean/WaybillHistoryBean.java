/*
 * Holds one row of /api/driver/orderHistoryList, filled by Gson through field names that equal the
 * JSON keys, with read-only getters.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/orderHistoryList
 */
public class WaybillHistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike WaybillFollowBean, add_id and id are strings here, so compare them with equals, not
     * ==.
     */
    private String add_id;
    private int area;
    /**
     * The lowercase h is part of the JSON key; Gson matches the field name exactly, so renaming it
     * empties the value.
     */
    private String hTsn;
    private String id;
    private String name;
    private String price;
    private String qrcode;
    private String ship_address;
    private int status;
    private String to_address;
    private String weight;

    public String getAdd_id() {
        return add_id;
    }

    public int getArea() {
        return area;
    }

    public String getHTsn() {
        return hTsn;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShip_address() {
        return ship_address;
    }

    public int getStatus() {
        return status;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getWeight() {
        return weight;
    }
}
