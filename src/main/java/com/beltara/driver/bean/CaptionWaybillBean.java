/*
 * Read-only row with yun_id, cph, two time strings, kg, price, sjxm, an int id and an int status.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/Captain/getBillList
 */
public class CaptionWaybillBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String yun_id;
    private String cph;
    private String dd_time;
    /**
     * The int id and status read as 0 when missing; yun_id is a separate text id.
     */
    private int id;
    /**
     * kg and price are text, so totals or comparisons need parsing first, which fails on null or
     * non-numeric values.
     */
    private String kg;
    private String price;
    private String sjxm;
    private int status;
    private String th_time;

    public String getYun_id() {
        return yun_id;
    }

    public String getCph() {
        return cph;
    }

    public String getDd_time() {
        return dd_time;
    }

    public int getId() {
        return id;
    }

    public String getKg() {
        return kg;
    }

    public String getPrice() {
        return price;
    }

    public String getSjxm() {
        return sjxm;
    }

    public int getStatus() {
        return status;
    }

    public String getTh_time() {
        return th_time;
    }
}
