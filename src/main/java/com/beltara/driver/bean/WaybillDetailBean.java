/*
 * Holds one record parsed by Gson and read through getters only. Most values are Strings,
 * including huo_price, sj_id and the four coordinates. status, area, is_overload, is_check_button
 * and is_pay_button are ints and expireTime is a long, so absent keys give null or 0. Several keys
 * share names with WaybillBean and ProductDriverBean but differ in type, so values do not copy
 * across without conversion.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getBillDetail
 */
public class WaybillDetailBean implements Serializable {
    /**
     * Fixed so Java deserialization of a stored bean still works after fields change; Gson ignores
     * it because it is static.
     */
    private static final long serialVersionUID = 1L;

    private String danwei;
    /**
     * A String here while WaybillBean holds huo_price as a Double, so the text is kept exactly as
     * sent and callers parse it.
     */
    private String huo_price;
    private String to_address;
    private String weight;
    private String company_name;
    private String goods;
    private String main_id;
    private String ship_address;
    private String sj_name;
    private String sj_phone;
    /**
     * An int, so an absent key reads 0, which cannot be told apart from a sent 0; a non-numeric
     * value fails the whole parse.
     */
    private int status;
    private String th_time;
    private String chechang;
    private String con_name;
    private String con_phone;
    private String cph;
    private String dd_time;
    private String detail_address;
    private String hpic;
    private String hpic2;
    private String id;
    private String last_time;
    private String models;
    private String name;
    private String price;
    private String remark;
    private String startLatitude;
    private String startLongitude;
    private String sub_id;
    private String to_detail_address;
    private int area;
    private String danjia;
    /**
     * The coordinates are Strings, so Double.parseDouble on the null from an absent key throws
     * NullPointerException; check before parsing.
     */
    private String endLatitude;
    private String endLongitude;
    private String phone;
    private String pic;
    private String shd;
    private String sy_weight;
    private String type;
    private String unloading_weight;
    private String xh_img;
    private String batch_number;
    private String car_price;
    private String deposit_charge;
    /**
     * Declared long, so values above 2,147,483,647 still parse; an absent key reads 0.
     */
    private long expireTime;
    private String information_cost;
    private String insurance_expense;
    private String is_cost;
    private int is_overload;
    private String loading_charge;
    private String new_main_bill;
    private String shipmentCode;
    private String unloading_charge;
    private String assign_user_id;
    private String error_status_detail;
    private String fraction;
    /**
     * is_check_button and is_pay_button are ints, so a JSON boolean in their place makes Gson
     * throw rather than map true to 1.
     */
    private int is_check_button;
    private int is_pay_button;
    private String is_road;
    private String qrcode;
    /**
     * A String here but an int in ProductDriverBean, so matching the two needs a conversion such
     * as Integer.parseInt, which throws NumberFormatException on null or non-digit text.
     */
    private String sj_id;
    private String standard_weight;
    private String unit_price;

    public String getDanwei() {
        return danwei;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public String getTo_address() {
        return to_address;
    }

    public String getWeight() {
        return weight;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getGoods() {
        return goods;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getSj_name() {
        return sj_name;
    }

    public String getSj_phone() {
        return sj_phone;
    }

    public int getStatus() {
        return status;
    }

    public String getTh_time() {
        return th_time;
    }

    public String getChechang() {
        return chechang;
    }

    public String getCon_name() {
        return con_name;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public String getCph() {
        return cph;
    }

    public String getDd_time() {
        return dd_time;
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

    public String getId() {
        return id;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getModels() {
        return models;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public int getArea() {
        return area;
    }

    public String getDanjia() {
        return danjia;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getShd() {
        return shd;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public String getType() {
        return type;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public String getXh_img() {
        return xh_img;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public String getCar_price() {
        return car_price;
    }

    public String getDeposit_charge() {
        return deposit_charge;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getInformation_cost() {
        return information_cost;
    }

    public String getInsurance_expense() {
        return insurance_expense;
    }

    public String getIs_cost() {
        return is_cost;
    }

    public int getIs_overload() {
        return is_overload;
    }

    public String getLoading_charge() {
        return loading_charge;
    }

    public String getNew_main_bill() {
        return new_main_bill;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public String getUnloading_charge() {
        return unloading_charge;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public String getError_status_detail() {
        return error_status_detail;
    }

    public String getFraction() {
        return fraction;
    }

    /**
     * Returns 0 both for a sent 0 and for a missing key.
     */
    public int getIs_check_button() {
        return is_check_button;
    }

    public int getIs_pay_button() {
        return is_pay_button;
    }

    public String getIs_road() {
        return is_road;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSj_id() {
        return sj_id;
    }

    public String getStandard_weight() {
        return standard_weight;
    }

    /**
     * Like every getter in the class, returns the field as is, so a null from an absent key
     * reaches the caller unchanged.
     */
    public String getUnit_price() {
        return unit_price;
    }
}
