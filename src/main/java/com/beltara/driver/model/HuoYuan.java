/*
 * Holds one cargo listing as plain data passed between screens and through Java serialization.
 * Every field is public and has a getter and setter that read or write it directly, with no checks
 * or conversion, and toString lists every field. Numbers are boxed types and the rest, including
 * weights, prices and times, are strings kept exactly as set. JvBao inherits all of these fields
 * and methods.
 */
package com.beltara.driver.model;

import java.io.Serializable;

/**
 * Serializable record of one cargo listing (货源). Fields are public and also reachable through the
 * getters and setters, so both paths read and write the same values.
 */
public class HuoYuan implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written before a compatible change readable; a
     * field added later reads back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id alone is a Long; the other ids are Integer, so they cannot be assigned to each other
     * without conversion.
     */
    public Long id;
    public Integer user_id;
    public Integer touid;
    public Integer hyid;
    public String ship_address;
    public String detail_address;
    public String to_address;
    public String to_detail_address;
    public String goods;
    /**
     * types (Integer) and type (String) are separate fields that differ by one letter; setTypes
     * and setType write different values.
     */
    public Integer types;
    public String type;
    /**
     * weight and the price fields are strings, so sorting or arithmetic must parse them first, and
     * a bad value only shows up then.
     */
    public String weight;
    public String danwei;
    public String huo_price;
    /**
     * price and huo_price are two separate fields; setting one leaves the other unchanged.
     */
    public String price;
    public String car_load;
    public String chechang;
    public String models;
    public String name;
    public String phone;
    /**
     * con_name and con_phone are a second pair, separate from name and phone.
     */
    public String con_name;
    public String con_phone;
    public String remark;
    /**
     * hpic and hpic2 are two independent string fields.
     */
    public String hpic;
    public String hpic2;
    /**
     * All time fields are strings with no parsing here, so their format is whatever was set.
     */
    public String date;
    public String xh_time;
    public String last_xh_time;
    public String deadline_time;
    public String end_time;
    /**
     * Boxed like the other numbers: unset means null, and unboxing it to int throws
     * NullPointerException.
     */
    public Integer zt;

    /**
     * Getters return the field itself, the same value a direct read of the public field gives.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public Integer getTouid() {
        return touid;
    }

    public void setTouid(Integer touid) {
        this.touid = touid;
    }

    public Integer getHyid() {
        return hyid;
    }

    public void setHyid(Integer hyid) {
        this.hyid = hyid;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public Integer getTypes() {
        return types;
    }

    public void setTypes(Integer types) {
        this.types = types;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public void setHuo_price(String huo_price) {
        this.huo_price = huo_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCar_load() {
        return car_load;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public String getChechang() {
        return chechang;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCon_name() {
        return con_name;
    }

    public void setCon_name(String con_name) {
        this.con_name = con_name;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public void setCon_phone(String con_phone) {
        this.con_phone = con_phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHpic() {
        return hpic;
    }

    public void setHpic(String hpic) {
        this.hpic = hpic;
    }

    public String getHpic2() {
        return hpic2;
    }

    public void setHpic2(String hpic2) {
        this.hpic2 = hpic2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getXh_time() {
        return xh_time;
    }

    public void setXh_time(String xh_time) {
        this.xh_time = xh_time;
    }

    public String getLast_xh_time() {
        return last_xh_time;
    }

    public void setLast_xh_time(String last_xh_time) {
        this.last_xh_time = last_xh_time;
    }

    public String getDeadline_time() {
        return deadline_time;
    }

    public void setDeadline_time(String deadline_time) {
        this.deadline_time = deadline_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Integer getZt() {
        return zt;
    }

    public void setZt(Integer zt) {
        this.zt = zt;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes and numbers without, and a null shows as the
        // text null, so a null string appears as 'null' inside quotes.
        return "HuoYuan{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", touid=" + touid +
                ", hyid=" + hyid +
                ", ship_address='" + ship_address + '\'' +
                ", detail_address='" + detail_address + '\'' +
                ", to_address='" + to_address + '\'' +
                ", to_detail_address='" + to_detail_address + '\'' +
                ", goods='" + goods + '\'' +
                ", types=" + types +
                ", type='" + type + '\'' +
                ", weight='" + weight + '\'' +
                ", danwei='" + danwei + '\'' +
                ", huo_price='" + huo_price + '\'' +
                ", price='" + price + '\'' +
                ", car_load='" + car_load + '\'' +
                ", chechang='" + chechang + '\'' +
                ", models='" + models + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", con_name='" + con_name + '\'' +
                ", con_phone='" + con_phone + '\'' +
                ", remark='" + remark + '\'' +
                ", hpic='" + hpic + '\'' +
                ", hpic2='" + hpic2 + '\'' +
                ", date='" + date + '\'' +
                ", xh_time='" + xh_time + '\'' +
                ", last_xh_time='" + last_xh_time + '\'' +
                ", deadline_time='" + deadline_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", zt=" + zt +
                '}';
    }
}
