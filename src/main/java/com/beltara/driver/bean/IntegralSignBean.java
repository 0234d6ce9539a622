/*
 * Holds one day entry of the sign-in date responses, with date, title, point and status.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getDriverMonthDate
 * /api/driver/getDriverSignDate
 */
public class IntegralSignBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private String title;
    private String point;
    private int status;

    /**
     * This no-argument constructor suits Gson, which then fills the fields directly.
     */
    public IntegralSignBean() {
    }

    /**
     * Builds an entry locally with only title and date, leaving point null and status 0.
     */
    public IntegralSignBean(String title, String date) {
        this.title = title;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getPoint() {
        return point;
    }

    public int getStatus() {
        return status;
    }
}
