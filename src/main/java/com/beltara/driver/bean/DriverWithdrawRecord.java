/*
 * Holds one entry of the driver withdrawal list as parsed from JSON. Gson assigns the fields
 * directly by name, so there are getters only, and keys missing from a response leave the fields
 * null, or 0 for status.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/driverWithdrawalList
 */
public class DriverWithdrawRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String money;
    private String add_time;
    private String bank_name;
    private String bank_number;
    private int status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public int getStatus() {
        return status;
    }
}
