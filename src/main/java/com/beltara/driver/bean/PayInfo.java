/*
 * Holds payment account, description, amount and way, all as Strings that are set and read through
 * plain accessors.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payAccount;
    private String payDesc;
    private String payMoney;
    private String payWay;

    public String getPayAccount() {
        return payAccount;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * payMoney is stored as given, with no parsing or range check, so a caller must validate the
     * amount before using it as a number.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
