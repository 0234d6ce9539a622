/*
 * Holds one gas order as returned by the code detail, order detail and order list responses. Gson
 * fills it by field name, and callers read it through getters only. Each response may carry only
 * some of the keys, so the rest stay null, 0 or 0.0.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/gas_station/getCodeDetail
 * /api/gas_station/getOilOrderDetail
 * /api/gas_station/getOilOrderList
 */
public class GasOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String money;
    private String add_time;
    private String jy_time;
    private String logo;
    private String num;
    private String oil_order;
    private String price;
    private String spec;
    /**
     * status and pay_status are separate ints, and both are 0 when their keys are absent.
     */
    private int status;
    private String store_name;
    private String address;
    private int pay_status;
    private String refund_gas_money;
    private String user_car;
    private String user_name;
    private String code;
    private String id;
    /**
     * lat and lng are doubles here, so a missing coordinate reads as 0.0 and cannot be told apart
     * from a real 0.0.
     */
    private double lat;
    private double lng;
    private String qrcode;
    private String refund_time;
    /**
     * oil_number_id is a String here, which is the form GasDetailBean.getOilPriceByOilNumberId
     * takes, while OilBean stores it as an int.
     */
    private String oil_number_id;
    private String store_id;

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getJy_time() {
        return jy_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getNum() {
        return num;
    }

    public String getOil_order() {
        return oil_order;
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

    public String getStore_name() {
        return store_name;
    }

    public String getAddress() {
        return address;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getRefund_gas_money() {
        return refund_gas_money;
    }

    public String getUser_car() {
        return user_car;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getOil_number_id() {
        return oil_number_id;
    }

    public String getStore_id() {
        return store_id;
    }
}
