/*
 * Holds one waybill row returned by the owner and section bill endpoints, filled by Gson through
 * field names that equal the JSON keys. Most values can only be read. pause and selected also have
 * setters, so the screen can change a row's pause state and its picked state in place without
 * reloading the list.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/getOwnerBill
 * /api/owner/getOwnerSelectBill
 * /api/owner/searchBill
 * /api/section/getSectionBill
 */
public class WaybillList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * main_id and sub_id are strings while id is an int, so the same ids have other types in
     * WaybillFollowBean.
     */
    private String main_id;
    private String name;
    private String ship_address;
    private String to_address;
    private String detail_address;
    private String hpic;
    private String hpic2;
    /**
     * Has a setter, so a screen can flip the value on this object after an action instead of
     * refetching; a missing key reads 0.
     */
    private int pause;
    private String price;
    private int status;
    private String sy_weight;
    private String to_detail_address;
    /**
     * Only the client sets this (through setSelected) and it starts false.
     */
    private boolean selected;
    private int area;
    private String car_load;
    private String danjia;
    private String group_bill_id;
    /**
     * Key spelled with a lowercase h then capital T; Gson matches it exactly.
     */
    private String hTsn;
    private String huo_price;
    private int id;
    private int is_advance;
    private int is_bidding;
    private String qrcode;
    private String sub_id;
    private String weight;

    public String getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getHpic() {
        return hpic;
    }

    public String getHpic2() {
        return hpic2;
    }

    public int getPause() {
        return pause;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getArea() {
        return area;
    }

    public String getCar_load() {
        return car_load;
    }

    public String getDanjia() {
        return danjia;
    }

    public String getGroup_bill_id() {
        return group_bill_id;
    }

    public String getHTsn() {
        return hTsn;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public int getId() {
        return id;
    }

    public int getIs_advance() {
        return is_advance;
    }

    public int getIs_bidding() {
        return is_bidding;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only changes the local copy; nothing is sent to the server here.
     */
    public void setPause(int pause) {
        this.pause = pause;
    }
}
