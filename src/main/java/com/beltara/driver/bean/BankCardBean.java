/*
 * Read-only record shared by three responses; a response without some of these keys leaves that
 * field null, or 0 for the ints.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/bankList
 * /api/driver/carList
 * /api/driver/getDriverLicenseStatus
 */
public class BankCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int status;
    private String yinhang;
    /**
     * Primitive int id, unlike the String id of BankCardInfo, so a missing id reads as 0.
     */
    private int id;
    private String true_name;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getYinhang() {
        return yinhang;
    }

    public int getId() {
        return id;
    }

    public String getTrue_name() {
        return true_name;
    }
}
