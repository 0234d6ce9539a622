package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getGoodsLine
 */
public class TransRoute implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String receive_address;
    private String ship_address;

    public String getId() {
        return id;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public String getShip_address() {
        return ship_address;
    }
}
