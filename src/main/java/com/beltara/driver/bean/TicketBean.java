/*
 * Holds one record parsed by Gson and read through getters only; every value except the int status
 * is a String.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/shipper/invoiceDetails
 */
public class TicketBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String batch_number;
    private String url;
    private String add_time;
    private String company;
    private String money;
    /**
     * An int, so an absent key reads 0 and a non-numeric value in the JSON makes Gson fail the
     * whole parse.
     */
    private int status;
    private String tax;

    public String getBatch_number() {
        return batch_number;
    }

    public String getUrl() {
        return url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCompany() {
        return company;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getTax() {
        return tax;
    }
}
