/*
 * Bank card record that code can also build or edit through setters for id, name, true_name and
 * yinhang.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/bankList
 */
public class BankCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String here, while BankCardBean keeps it as an int.
     */
    private String id;
    private String name;
    /**
     * No setter exists for status, so an instance filled only through the setters keeps status 0.
     */
    private int status;
    private String true_name;
    private String yinhang;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getYinhang() {
        return yinhang;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setYinhang(String yinhang) {
        this.yinhang = yinhang;
    }
}
