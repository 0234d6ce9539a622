/*
 * Read-only purse entry of an add time, mark, money, source, title and an int status.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class DriverPurseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String mark;
    /**
     * money is text, so sums need parsing, and a missing status reads as 0.
     */
    private String money;
    private String source;
    private int status;
    private String title;

    public String getAdd_time() {
        return add_time;
    }

    public String getMark() {
        return mark;
    }

    public String getMoney() {
        return money;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
