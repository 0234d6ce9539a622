/*
 * Holds one withdrawal row of the fleet and gas station withdrawal lists, filled by Gson by field
 * name.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/fleet/fleetWithdrawalList
 * /api/gas_station/gasWithdrawalList
 */
public class WithdrawRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String bank_name;
    private String bank_number;
    private String money;
    /**
     * An int code compared by number; 0 when the key is absent.
     */
    private int status;

    public String getAdd_time() {
        return add_time;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
