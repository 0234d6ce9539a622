/*
 * Holds one record as public boxed and String fields, mirrored by plain getters and setters, so
 * callers may use either style. Because every field is boxed or a String, any of them can be null
 * when not filled in. Instances are Serializable and order themselves by id alone, so a sorted
 * collection lines them up by ascending id. toString builds a readable dump for logging.
 */
package com.beltara.driver.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * Natural ordering looks only at id, so two records with the same id compare as 0 even when every
 * other field differs; equals is not overridden, so it still tests identity.
 */
public class CheYuan implements Serializable, Comparable<CheYuan> {
    /**
     * Sole key used by compareTo; a Long, so it is null until assigned.
     */
    public Long id;
    public Integer user_id;//货运用户id
    public String ship_address;//发货地址
    public String to_address;//到货地址
    public Integer car_type;//车型id
    public Integer car_length;//车长id
    public Double car_weight;//载重
    public String name;//联系人姓名
    public String phone;//联系人电话
    public Integer cargo_type;//货物
    public Integer freight;//运费
    public String car_pic1;//车头照片
    public String car_pic2;//车尾照片
    public String zh_time;//装货时间
    public String date;//时间
    public Integer zt;//状态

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

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public Integer getCar_type() {
        return car_type;
    }

    public void setCar_type(Integer car_type) {
        this.car_type = car_type;
    }

    public Integer getCar_length() {
        return car_length;
    }

    public void setCar_length(Integer car_length) {
        this.car_length = car_length;
    }

    public Double getCar_weight() {
        return car_weight;
    }

    public void setCar_weight(Double car_weight) {
        this.car_weight = car_weight;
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

    public Integer getCargo_type() {
        return cargo_type;
    }

    public void setCargo_type(Integer cargo_type) {
        this.cargo_type = cargo_type;
    }

    public Integer getFreight() {
        return freight;
    }

    public void setFreight(Integer freight) {
        this.freight = freight;
    }

    public String getCar_pic1() {
        return car_pic1;
    }

    public void setCar_pic1(String car_pic1) {
        this.car_pic1 = car_pic1;
    }

    public String getCar_pic2() {
        return car_pic2;
    }

    public void setCar_pic2(String car_pic2) {
        this.car_pic2 = car_pic2;
    }

    public String getZh_time() {
        return zh_time;
    }

    public void setZh_time(String zh_time) {
        this.zh_time = zh_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getZt() {
        return zt;
    }

    public void setZt(Integer zt) {
        this.zt = zt;
    }

    @Override
    public int compareTo(CheYuan o) {
        // Objects.equals treats two null ids as equal, so this branch returns 0 before any
        // unboxing takes place.
        if (Objects.equals(this.id, o.id)) {
            return 0;
        } else if (this.id > o.getId()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        // Fields are written in declaration order with String values wrapped in single quotes; zt
        // is not part of the output.
        return "CheYuan{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", ship_address='" + ship_address + '\'' +
                ", to_address='" + to_address + '\'' +
                ", car_type=" + car_type +
                ", car_length=" + car_length +
                ", car_weight=" + car_weight +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", cargo_type=" + cargo_type +
                ", freight=" + freight +
                ", car_pic1='" + car_pic1 + '\'' +
                ", car_pic2='" + car_pic2 + '\'' +
                ", zh_time='" + zh_time + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
