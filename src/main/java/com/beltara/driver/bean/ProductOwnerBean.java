/*
 * Holds one record that Gson parses from the listed endpoint and exposes through getters only,
 * with no setters or constructors. Most values, the coordinates included, are kept as Strings, and
 * only id, is_advance, is_bidding, status and types are ints. Absent keys leave the Strings null
 * and the ints 0.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getBiddingList
 */
public class ProductOwnerBean implements Serializable {
    /**
     * Fixed so Java deserialization matches on this value instead of a UID computed from the
     * fields, letting stored beans survive added or removed fields; Gson skips static fields, so
     * it never appears in JSON.
     */
    private static final long serialVersionUID = 1L;

    private String hpic;
    private String hpic2;
    private String ship_address;
    private String to_address;
    private String con_name;
    private String con_phone;
    private String detail_address;
    private String last_time;
    private String name;
    private String to_detail_address;
    private String weight;
    private String chechang;
    private String goods;
    private String huo_price;
    private String models;
    /**
     * type is a String and types, further down, is an int; they are separate JSON keys, so one
     * never fills the other.
     */
    private String type;
    private String add_time;
    private String date;
    private String price;
    private String danjia;
    /**
     * An int, so an absent key reads 0 and a non-numeric value makes Gson throw while parsing; a
     * string of digits still converts.
     */
    private int id;
    private String qrcode;
    private String remark;
    private int is_advance;
    private int is_bidding;
    private int status;
    private String dd_time;
    /**
     * The four coordinate fields are Strings here, unlike the Double fields of ProductDriverBean,
     * so callers must parse them, and Double.parseDouble on the null from an absent key throws
     * NullPointerException.
     */
    private String endLatitude;
    private String endLongitude;
    private String fd_num;
    private String fraction;
    private String money_bill;
    private String sj_name;
    private String sj_phone;
    private String startLatitude;
    private String startLongitude;
    private String th_time;
    private String beizhu;
    private String danwei;
    private String hlks;
    private String khyy;
    private String kszl;
    private String phone;
    private String shkg;
    private String sy_weight;
    /**
     * Read through getTypes; an absent key leaves 0, which cannot be told apart from a sent 0.
     */
    private int types;
    private String xh_img;
    private String yfdj;
    private String yfkj;
    private String yfzb;
    private String zbyy;
    private String zyf;

    public String getHpic() {
        return hpic;
    }

    public String getHpic2() {
        return hpic2;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getName() {
        return name;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public String getWeight() {
        return weight;
    }

    public String getChechang() {
        return chechang;
    }

    public String getGoods() {
        return goods;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public String getModels() {
        return models;
    }

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getDanjia() {
        return danjia;
    }

    public int getId() {
        return id;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRemark() {
        return remark;
    }

    public int getIs_advance() {
        return is_advance;
    }

    public int getIs_bidding() {
        return is_bidding;
    }

    public int getStatus() {
        return status;
    }

    public String getDd_time() {
        return dd_time;
    }

    /**
     * Returns the raw text; since nothing here parses it, a malformed coordinate shows up only
     * where a caller converts it.
     */
    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getFd_num() {
        return fd_num;
    }

    public String getFraction() {
        return fraction;
    }

    public String getMoney_bill() {
        return money_bill;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getSj_phone() {
        return sj_phone;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getTh_time() {
        return th_time;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public String getDanwei() {
        return danwei;
    }

    public String getHlks() {
        return hlks;
    }

    public String getKhyy() {
        return khyy;
    }

    public String getKszl() {
        return kszl;
    }

    public String getPhone() {
        return phone;
    }

    public String getShkg() {
        return shkg;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public int getTypes() {
        return types;
    }

    public String getXh_img() {
        return xh_img;
    }

    public String getYfdj() {
        return yfdj;
    }

    public String getYfkj() {
        return yfkj;
    }

    public String getYfzb() {
        return yfzb;
    }

    public String getZbyy() {
        return zbyy;
    }

    /**
     * Like each getter above, returns its field unchanged, so any default left by Gson, null or 0,
     * reaches the caller as is.
     */
    public String getZyf() {
        return zyf;
    }
}
