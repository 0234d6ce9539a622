/*
 * Holds one fleet membership row as a plain mutable bean with only getters and setters. Unlike
 * Cargo, it is not Serializable.
 */
package com.beltara.driver.bean;

public class CheDuiBean {
    /**
     * All three ids are ints, so an unset id reads 0 rather than null, unlike the String ids in
     * Cargo.
     */
    private int id;
    private int sj_id; //司机id
    private int hz_id; //车队id
    private String add_time; //时间
    private String gongsi; //车队名
    private String phone; //联系电话

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSj_id() {
        return sj_id;
    }

    public void setSj_id(int sj_id) {
        this.sj_id = sj_id;
    }

    public int getHz_id() {
        return hz_id;
    }

    public void setHz_id(int hz_id) {
        this.hz_id = hz_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getGongsi() {
        return gongsi;
    }

    public void setGongsi(String gongsi) {
        this.gongsi = gongsi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
