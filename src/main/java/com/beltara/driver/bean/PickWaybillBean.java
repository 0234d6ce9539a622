/*
 * Holds one entry of the driver and owner order grabbing lists. Gson assigns the fields by name
 * and callers read them through getters only, so the shown code has no way to change an object
 * after parsing.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/orderGrabbingList
 * /api/owner/orderGrabbingList
 */
public class PickWaybillBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * loading_weight and price stay as server text, so compare or add them only after parsing.
     */
    private String loading_weight;
    private String price;
    private String add_id;
    private String id;
    /**
     * status is the only int field and reads 0 when absent. Every id, including car_id, owner_id
     * and source_id, is a String.
     */
    private int status;
    private String add_time;
    private String car_name;
    private String goods;
    private String ship_address;
    private String to_address;
    private String car_id;
    private String owner_id;
    private String source_id;

    public String getLoading_weight() {
        return loading_weight;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_id() {
        return add_id;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getGoods() {
        return goods;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getSource_id() {
        return source_id;
    }
}
