/*
 * Pairs a car id with a plate number as two nullable strings, with no logic beyond the getters and
 * setters.
 */
package com.beltara.driver.bean;

//在 队内司机来单的时候 查询可用车辆列表
public class DriverCarBean {

    private String car_id; //车辆id
    private String cph; //车牌号

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }
}
