/*
 * Read-only purse record carrying both a price and a money string, the bank fields yh_name, yh_num
 * and bank_name, a code, a dealNo, a title, a user name and an int status; nothing in the class
 * sets them after reading.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/driverRecord
 */
public class DriverPurseRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String mark;
    /**
     * The only primitive: it reads as 0 when the key is missing, while every other field reads as
     * null.
     */
    private int status;
    /**
     * price and money come from separate keys; neither is derived from the other here.
     */
    private String price;
    private String yh_name;
    private String yh_num;
    private String bank_name;
    private String code;
    private String dealNo;
    private String money;
    private String title;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public String getMark() {
        return mark;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getYh_name() {
        return yh_name;
    }

    public String getYh_num() {
        return yh_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCode() {
        return code;
    }

    public String getDealNo() {
        return dealNo;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_name() {
        return user_name;
    }
}
