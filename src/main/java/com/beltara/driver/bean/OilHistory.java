/*
 * Holds one oil record with time, money, name, qrcode, spec and an int status that reads 0 when
 * unset. money stays text, so totals need parsing.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class OilHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String money;
    private String name;
    private String qrcode;
    private String spec;
    private int status;

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSpec() {
        return spec;
    }

    public int getStatus() {
        return status;
    }
}
