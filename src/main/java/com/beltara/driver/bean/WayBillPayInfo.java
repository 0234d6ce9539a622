/*
 * Holds one record parsed by Gson, all ten values as Strings read through getters.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/getPayFleetInfo
 * /api/owner/getPayInfo
 */
public class WayBillPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    private String bank;
    private String cph;
    private String name;
    /**
     * Kept as text, so any sum or comparison with other amounts needs parsing first.
     */
    private String total_money;
    private String true_name;
    /**
     * A String here while User.user_id is an int, so comparing the two needs a conversion such as
     * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
     */
    private String user_id;
    private String yinhang;
    private String yund_id;
    private String zyf;

    public String getAccount() {
        return account;
    }

    public String getBank() {
        return bank;
    }

    public String getCph() {
        return cph;
    }

    public String getName() {
        return name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYinhang() {
        return yinhang;
    }

    public String getYund_id() {
        return yund_id;
    }

    public String getZyf() {
        return zyf;
    }
}
