/*
 * Mutable record of one list entry linking an sj_id to an hz_id, with the entry's add time and
 * plate, plus account fields: user name, level, approve code, password, an untyped qianming value,
 * money amounts, pid, phone, status and sj_name. Each field has a getter and setter that assign or
 * return it unchanged; ints read 0 and references read null until set.
 */
package com.beltara.driver.bean;

public class SJListBean {

    private int id;
    /**
     * sj_id and hz_id are ints here, so an entry without them reads 0 for both.
     */
    private int sj_id;
    private int hz_id;
    private String add_time;
    private String plate;
    private String user_name;
    private int level;
    private int approve;
    private String password;
    /**
     * Declared as Object, so check its runtime type before casting.
     */
    private Object qianming;
    /**
     * money and t_money are text; parse them before any arithmetic.
     */
    private String money;
    private String t_money;
    /**
     * Object rather than int, so it may be null or any type; code expecting a number must check
     * and convert it first.
     */
    private Object pid;
    private String phone;
    /**
     * int status code that reads 0 when unset.
     */
    private int sj_status;
    private String sj_name;


    /**
     * Returns null until setPlate runs.
     */
    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Object getQianming() {
        return qianming;
    }

    public void setQianming(Object qianming) {
        this.qianming = qianming;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getT_money() {
        return t_money;
    }

    public void setT_money(String t_money) {
        this.t_money = t_money;
    }

    public Object getPid() {
        return pid;
    }

    public void setPid(Object pid) {
        this.pid = pid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSj_status() {
        return sj_status;
    }

    public void setSj_status(int sj_status) {
        this.sj_status = sj_status;
    }
}
