/*
 * Holds the advance payment tax detail for one application, with amounts, bank card data and two
 * status codes, read through getters only.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/advancePaymentTax
 */
public class PrePayDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * payment_tax, real_money, commission and apply_money are strings as sent. No relation among
     * them is computed or checked here.
     */
    private String payment_tax;
    private String real_money;
    /**
     * status and bill_status are separate ints, each 0 when its key is absent, so a missing value
     * looks the same as a sent 0.
     */
    private int status;
    private String commission;
    private String add_id;
    private String add_time;
    private String apply_money;
    private String bank_id;
    private String bank_name;
    private String bankcard_name;
    private String bankcard_number;
    private String price;
    private String unit_price;
    private String weight;
    private String yund_id;
    private int bill_status;

    public String getPayment_tax() {
        return payment_tax;
    }

    public String getReal_money() {
        return real_money;
    }

    public int getStatus() {
        return status;
    }

    public String getCommission() {
        return commission;
    }

    public String getAdd_id() {
        return add_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getApply_money() {
        return apply_money;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBankcard_name() {
        return bankcard_name;
    }

    public String getBankcard_number() {
        return bankcard_number;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getWeight() {
        return weight;
    }

    public String getYund_id() {
        return yund_id;
    }

    public int getBill_status() {
        return bill_status;
    }
}
