/*
 * Holds one driver record as public fields mirrored by getter and setter pairs, with no logic of
 * its own. All fields are Integer or String, so any of them may be null. Unlike the CheYuan
 * classes it is neither Serializable nor Comparable.
 */
package com.beltara.driver.model;

public class DriverInfo {
    /**
     * Integer rather than int, so a missing id stays null instead of reading as 0.
     */
    public Integer id;
    public String cph;
    public String sj_name;
    public String user_name;
    public String car_lx;
    public String add_time;
    public String plate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCar_lx() {
        return car_lx;
    }

    public void setCar_lx(String car_lx) {
        this.car_lx = car_lx;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
