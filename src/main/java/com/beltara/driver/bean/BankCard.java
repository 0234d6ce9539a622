/*
 * Read-only record of bank_name, bank_number, person_name, id and status; nothing in the class
 * sets them after reading.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/fleet/getFleetBankList
 * /api/gas_station/getGasBankList
 */
public class BankCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bank_name;
    private String bank_number;
    private String person_name;
    /**
     * The id is text here, while status is a primitive int that reads as 0 when missing.
     */
    private String id;
    private int status;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
