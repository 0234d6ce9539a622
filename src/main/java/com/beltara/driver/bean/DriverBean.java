/*
 * Holds one driver entry as a mutable bean with no logic beyond getters and setters. Fields and
 * accessors are interleaved, which has no effect on behaviour.
 */
package com.beltara.driver.bean;

public class DriverBean {

    private int id;
    private int user_id;
    /**
     * add_time is an int, unlike the String times in the other beans, so an unset time reads 0.
     */
    private int add_time;

    public String getHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(String haveSelect) {
        this.haveSelect = haveSelect;
    }

    /**
     * A String, not a boolean, so the selection marker may be null, empty or any text, and nothing
     * here normalises it.
     */
    private String haveSelect; //是否被选择


    /**
     * Plain text with no format check, which stays null until set.
     */
    private String newObj;//拉司机成功，司机的U盟ID

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    private String user_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNewObj() {
        return newObj;
    }

    public void setNewObj(String newObj) {
        this.newObj = newObj;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getConductor() {
        return conductor;
    }

    public void setConductor(String conductor) {
        this.conductor = conductor;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    private String plate; //车牌号
    private String conductor; //司机
    private String car_type; //车型
    private String sj_name; //车队名字

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }


}
