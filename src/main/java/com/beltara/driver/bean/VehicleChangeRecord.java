/*
 * Holds one record of nine String fields, each behind a plain getter and setter, with no checks or
 * conversions; unset fields read as null.
 */
package com.beltara.driver.bean;

/**
 * Not Serializable, unlike TicketDetailBean and TrackBean.
 */
public class VehicleChangeRecord {

    /**
     * Ids, cph and add_time are all text, so comparisons need equals, sorting by add_time compares
     * text rather than times unless the caller parses it, and nothing links car_id to cph_id or
     * cph.
     */
    private String id;
    private String user_id;
    private String car_id;
    private String yund_id;
    private String user_name;
    private String add_time;
    private String cph;
    private String car_name;
    private String cph_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYund_id() {
        return yund_id;
    }

    public void setYund_id(String yund_id) {
        this.yund_id = yund_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCph_id() {
        return cph_id;
    }

    public void setCph_id(String cph_id) {
        this.cph_id = cph_id;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
