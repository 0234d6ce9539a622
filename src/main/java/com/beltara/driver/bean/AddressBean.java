/*
 * Read-only Serializable holder of the strings a_dizhi and e_dizhi; nothing in the class sets
 * them, so they start null.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String a_dizhi;
    private String e_dizhi;

    public String getA_dizhi() {
        return a_dizhi;
    }

    public String getE_dizhi() {
        return e_dizhi;
    }
}
