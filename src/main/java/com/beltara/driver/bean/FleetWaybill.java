/*
 * Holds one waybill shared by the fleet list, fleet search and owner search responses. Gson fills
 * the fields by name, and only pause can be changed afterwards, through setPause. Fields that one
 * endpoint does not send stay null or 0.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/fleet/getBillList
 * /api/fleet/searchBill
 * /api/owner/searchBill
 */
public class FleetWaybill implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assign_user_id;
    private String car_price;
    private String danjia;
    private String danwei;
    private String goods;
    private String huo_price;
    private String id;
    /**
     * is_advance and is_bidding are primitive ints, so an absent key reads as 0 and cannot be told
     * apart from a sent 0.
     */
    private int is_advance;
    private int is_bidding;
    /**
     * is_carload, pause and status are Integer, so they are null when absent. Unboxing a null from
     * their getters into an int throws NullPointerException.
     */
    private Integer is_carload;
    private String is_oil;
    private String main_id;
    private String name;
    private Integer pause;
    /**
     * Prices and weights are kept as the strings the server sent, so any arithmetic needs parsing
     * first.
     */
    private String price;
    private String proportion_oil_price;
    private String qrcode;
    private String ship_address;
    private Integer status;
    private String sub_id;
    private String sy_weight;
    private String to_address;
    private String transfer_bill;
    private String weight;

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public String getCar_price() {
        return car_price;
    }

    public String getDanjia() {
        return danjia;
    }

    public String getDanwei() {
        return danwei;
    }

    public String getGoods() {
        return goods;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public String getId() {
        return id;
    }

    public int getIs_advance() {
        return is_advance;
    }

    public int getIs_bidding() {
        return is_bidding;
    }

    public Integer getIs_carload() {
        return is_carload;
    }

    public String getIs_oil() {
        return is_oil;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public Integer getPause() {
        return pause;
    }

    public String getPrice() {
        return price;
    }

    public String getProportion_oil_price() {
        return proportion_oil_price;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShip_address() {
        return ship_address;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getTransfer_bill() {
        return transfer_bill;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * This is the only setter. It replaces pause on this object in memory and, because the type is
     * Integer, it accepts null.
     */
    public void setPause(Integer pause) {
        this.pause = pause;
    }
}
