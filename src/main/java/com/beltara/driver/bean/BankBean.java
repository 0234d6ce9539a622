package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/common/getBankList
 */
public class BankBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bank_name;
    private String bank_letter;
    private String logo;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_letter() {
        return bank_letter;
    }

    public String getLogo() {
        return logo;
    }
}
