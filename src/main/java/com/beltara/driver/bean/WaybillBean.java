/*
 * Holds one record parsed by Gson and read through getters only. Most values are Strings;
 * huo_price is a Double, is_carload an Integer, and is_pay, is_update_address and payment_tax are
 * ints. Absent keys therefore give null for the boxed and String fields and 0 for the ints. Many
 * keys also appear in WaybillDetailBean but with different Java types in places, so values do not
 * copy between the two without conversion.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getBillCode
 * /api/driver/getBillDetail
 * /api/driver/sourceDetails
 */
public class WaybillBean implements Serializable {
    /**
     * Fixed so Java deserialization matches this value rather than a computed UID; Gson skips it
     * as a static field.
     */
    private static final long serialVersionUID = 1L;

    private String danwei;
    private String deposit_charge;
    private String information_cost;
    private String insurance_expense;
    private String loading_charge;
    private String unloading_charge;
    private String weight;
    private String chechang;
    private String goods;
    private String ship_address;
    private String to_address;
    /**
     * A Double here but a String in WaybillDetailBean and ProductDriverBean. A JSON value that is
     * not a number, such as "abc", makes Gson fail the whole parse. An absent key gives null, so
     * unboxing getHuo_price() without a check throws NullPointerException.
     */
    private Double huo_price;
    private String is_cost;
    private String price;
    private String company_name;
    private String con_name;
    private String con_phone;
    private String detail_address;
    /**
     * The four coordinates are Strings here, so callers parse them and handle null for an absent
     * key.
     */
    private String endLatitude;
    private String endLongitude;
    private String goods_price;
    private String hpic;
    private String hpic2;
    private String id;
    /**
     * is_advance and is_bidding are Strings here, though ints in ProductDriverBean and
     * ProductOwnerBean, so a check against 1 must compare text such as "1" instead.
     */
    private String is_advance;
    private String is_road;
    private String last_time;
    private String models;
    private String name;
    private String phone;
    private String remark;
    private String road_consumption;
    private String startLatitude;
    private String startLongitude;
    private String to_detail_address;
    private String type;
    private String assign_user_name;
    private String car_price;
    /**
     * Boxed Integer, so a missing key reads null rather than 0, and unboxing getIs_carload() in an
     * int comparison then throws NullPointerException.
     */
    private Integer is_carload;
    private String main_id;
    private String qrcode_content;
    private String shd;
    private String sy_weight;
    private String unit_price;
    private String unloading_weight;
    private String yund_id;
    /**
     * Times such as add_time and last_time are kept as text, so any ordering or arithmetic needs
     * parsing by the caller.
     */
    private String add_time;
    private String address_text;
    private String assign_user_id;
    private String car_load;
    private String fhd;
    private String is_bidding;
    /**
     * Primitive ints, unlike is_carload, so an absent key reads 0 and never null.
     */
    private int is_pay;
    private int is_update_address;
    private int payment_tax;
    private String sub_id;
    private String transfer_bill;
    private String transfer_bill_id;
    private String transfer_main_bill;
    private String xh_img;

    public String getDanwei() {
        return danwei;
    }

    public String getDeposit_charge() {
        return deposit_charge;
    }

    public String getInformation_cost() {
        return information_cost;
    }

    public String getInsurance_expense() {
        return insurance_expense;
    }

    public String getLoading_charge() {
        return loading_charge;
    }

    public String getUnloading_charge() {
        return unloading_charge;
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

    public String getShip_address() {
        return ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public Double getHuo_price() {
        return huo_price;
    }

    public String getIs_cost() {
        return is_cost;
    }

    public String getPrice() {
        return price;
    }

    public String getCompany_name() {
        return company_name;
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

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getGoods_price() {
        return goods_price;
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

    public String getIs_advance() {
        return is_advance;
    }

    public String getIs_road() {
        return is_road;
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

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoad_consumption() {
        return road_consumption;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public String getType() {
        return type;
    }

    public String getAssign_user_name() {
        return assign_user_name;
    }

    public String getCar_price() {
        return car_price;
    }

    /**
     * Can return null; compare with Integer.valueOf(1).equals(getIs_carload()) or check for null
     * before unboxing.
     */
    public Integer getIs_carload() {
        return is_carload;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getQrcode_content() {
        return qrcode_content;
    }

    public String getShd() {
        return shd;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public String getYund_id() {
        return yund_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress_text() {
        return address_text;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public String getCar_load() {
        return car_load;
    }

    public String getFhd() {
        return fhd;
    }

    public String getIs_bidding() {
        return is_bidding;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_update_address() {
        return is_update_address;
    }

    public int getPayment_tax() {
        return payment_tax;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getTransfer_bill() {
        return transfer_bill;
    }

    public String getTransfer_bill_id() {
        return transfer_bill_id;
    }

    public String getTransfer_main_bill() {
        return transfer_main_bill;
    }

    /**
     * As with every getter here, the field is returned unchanged, so a null left by an absent key
     * reaches the caller.
     */
    public String getXh_img() {
        return xh_img;
    }
}
