/*
 * Holds one record parsed by Gson from the driver and broker responses and exposes it through
 * read-only getters, one per field. Gson sets the private fields by reflection, so the field
 * names, not the getter names, decide which JSON key fills which field. The class has no setters
 * or constructors that change a bean after parsing. A key missing from a response leaves int and
 * long fields at 0 and String and Double fields at null, so any getter can return that default.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/broker/getBillList
 * /api/broker/getInvite
 * /api/driver/getBillByIds
 * /api/driver/goodsList
 * /api/driver/orderList
 * /api/driver/orderSubList
 */
public class ProductDriverBean implements Serializable {
    /**
     * Fixed so a bean written with Java serialization still reads back after fields are added or
     * removed; the stream is matched on this value rather than on a UID computed from the class
     * shape, and new fields come back at their defaults. Being static, it is skipped by Gson and
     * never read from JSON.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int field reads 0 when its key is absent, so 0 and missing look the same. A JSON number
     * or a string of digits such as "12" parses into it, but text like "abc" or a JSON boolean
     * makes Gson throw and fail the whole response.
     */
    private int id;
    private int add_id;
    private int status;
    /**
     * Like most fields here, kept as text exactly as received; Gson's String adapter also accepts
     * a JSON number for it, so callers parse it themselves before any arithmetic.
     */
    private String price;
    private String ship_address;
    private String to_address;
    private String sjxm;
    private String traffic_id;
    private String cph;
    private String detail_address;
    private String qrcode;
    private String sub_id;
    private String to_detail_address;
    private String weight;
    private int area;
    /**
     * Boxed Double, so an absent value reads as null rather than 0.0. Unboxing it, as in double d
     * = getEndLatitude(), then throws NullPointerException, and the same holds for endLongitude,
     * startLatitude and startLongitude.
     */
    private Double endLatitude;
    private Double endLongitude;
    private int examine_status;
    private String fd_num;
    private String hpic;
    /**
     * The is_ flags are plain ints, so a JSON true or false in their place is not converted to 1
     * or 0 and makes Gson throw.
     */
    private int is_test;
    private String main_id;
    private String name;
    private String ship_code;
    private Double startLatitude;
    private Double startLongitude;
    private String sy_weight;
    private String to_code;
    private String commission;
    private String con_name;
    private String dd_time;
    private String goods;
    private String hTsn;
    private String huo_price;
    private int is_advance;
    private int is_bidding;
    private int is_pay;
    private int is_sign;
    private String kg;
    private String pay_money;
    private String pic;
    private String shd;
    private String shipmentCode;
    /**
     * sid, sj_id, tid, trid and user_id are ints, while sub_id, main_id and traffic_id are
     * Strings, so matching any of them against a String value needs a conversion first.
     */
    private int sid;
    private int sj_id;
    private String th_time;
    private int tid;
    private int trid;
    private String unloading_weight;
    private int user_id;
    private String xh_img;
    private int ys_status;
    private int yuejie;
    private String add_time;
    private String chechang;
    private String con_phone;
    private String danjia;
    private String danwei;
    /**
     * Declared long rather than int, so a value above 2,147,483,647 still parses; an absent key
     * leaves 0.
     */
    private long expireTime;
    private String fraction;
    private String hpic2;
    private int is_agent;
    private int is_change_car;
    private String last_time;
    private String models;
    private String new_main_bill;
    private String remark;
    private String sj_name;
    private String sj_phone;
    private String unit_price;

    public int getId() {
        return id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getSjxm() {
        return sjxm;
    }

    public String getTraffic_id() {
        return traffic_id;
    }

    public String getCph() {
        return cph;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public String getWeight() {
        return weight;
    }

    public int getArea() {
        return area;
    }

    public Double getEndLatitude() {
        return endLatitude;
    }

    public Double getEndLongitude() {
        return endLongitude;
    }

    public int getExamine_status() {
        return examine_status;
    }

    public String getFd_num() {
        return fd_num;
    }

    public String getHpic() {
        return hpic;
    }

    public int getIs_test() {
        return is_test;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getName() {
        return name;
    }

    public String getShip_code() {
        return ship_code;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public String getTo_code() {
        return to_code;
    }

    public String getCommission() {
        return commission;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getDd_time() {
        return dd_time;
    }

    public String getGoods() {
        return goods;
    }

    /**
     * Gson matches the field hTsn, not this getter's name, so renaming the field changes which
     * JSON key fills it, while renaming the getter changes nothing in parsing.
     */
    public String getHTsn() {
        return hTsn;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public int getIs_advance() {
        return is_advance;
    }

    public int getIs_bidding() {
        return is_bidding;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public String getKg() {
        return kg;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPic() {
        return pic;
    }

    public String getShd() {
        return shd;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public int getSid() {
        return sid;
    }

    public int getSj_id() {
        return sj_id;
    }

    public String getTh_time() {
        return th_time;
    }

    public int getTid() {
        return tid;
    }

    public int getTrid() {
        return trid;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getXh_img() {
        return xh_img;
    }

    public int getYs_status() {
        return ys_status;
    }

    public int getYuejie() {
        return yuejie;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getChechang() {
        return chechang;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public String getDanjia() {
        return danjia;
    }

    public String getDanwei() {
        return danwei;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getFraction() {
        return fraction;
    }

    public String getHpic2() {
        return hpic2;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public int getIs_change_car() {
        return is_change_car;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getModels() {
        return models;
    }

    public String getNew_main_bill() {
        return new_main_bill;
    }

    public String getRemark() {
        return remark;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getSj_phone() {
        return sj_phone;
    }

    /**
     * Returns the field directly with no copy or fallback, as every getter in the class does, so a
     * null left by parsing reaches the caller unchanged.
     */
    public String getUnit_price() {
        return unit_price;
    }
}
