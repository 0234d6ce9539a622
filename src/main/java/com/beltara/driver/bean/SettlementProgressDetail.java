/*
 * Holds one record from Gson as String values for the money, bank and name fields plus the process
 * list. Each ProcessDTO entry in that list carries a title, a description, a time, an icon and
 * button text. No setters exist, so the values change only by parsing again.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/settlementDetails
 */
public class SettlementProgressDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String balance_money;
    private String bank;
    private String bank_money;
    private String money;
    private String name;
    private String number;
    private String payment_date;
    /**
     * Gson builds this as an ArrayList in the JSON array's order; an absent key leaves it null, so
     * callers looping over getProcess() must check for null first.
     */
    private List<ProcessDTO> process;
    private String recipientPeron;

    public String getBalance_money() {
        return balance_money;
    }

    public String getBank() {
        return bank;
    }

    public String getBank_money() {
        return bank_money;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPayment_date() {
        return payment_date;
    }

    public List<ProcessDTO> getProcess() {
        return process;
    }

    public String getRecipientPeron() {
        return recipientPeron;
    }

    /**
     * Serializable because the outer bean's list holds it; with no declared serialVersionUID the
     * JVM derives one from its fields, so editing them breaks reading previously serialized data.
     */
    public static class ProcessDTO implements Serializable {

        private String button_jump;
        private String button_title;
        private String circle_icon;
        private String desc;
        private String time;
        private String title;

        public String getButton_jump() {
            return button_jump;
        }

        public String getButton_title() {
            return button_title;
        }

        public String getCircle_icon() {
            return circle_icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
