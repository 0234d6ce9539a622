/*
 * Holds one advance payment entry from the owner list, with its amount, bank data, driver name,
 * status values and a list of ActionsBean. Unlike most beans here, it does not implement
 * Serializable.
 */
package com.beltara.driver.bean;

import java.util.List;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/advancePaymentList
 */
public class PrepayBean {

    private String add_id;
    private String yund_id;
    /**
     * This list is null when the response omits actions. Gson builds each element as an
     * ActionsBean.
     */
    private List<ActionsBean> actions;
    private String apply_money;
    private String bank_name;
    private String bankcard_number;
    private String content;
    private String driver_name;
    private String id;
    /**
     * status arrives as an int beside status_color and status_text, which are used as given.
     * Nothing here keeps the three consistent.
     */
    private int status;
    private String status_color;
    private String status_text;

    public String getAdd_id() {
        return add_id;
    }

    public String getYund_id() {
        return yund_id;
    }

    public List<ActionsBean> getActions() {
        return actions;
    }

    public String getApply_money() {
        return apply_money;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBankcard_number() {
        return bankcard_number;
    }

    public String getContent() {
        return content;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getStatus_text() {
        return status_text;
    }
}
