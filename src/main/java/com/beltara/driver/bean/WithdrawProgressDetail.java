/*
 * Holds the details of one withdrawal from /api/driver/withDrawalSettlementDetails: the amount,
 * fee, bank and payee, and a list of progress steps. Gson fills everything by exact field names,
 * including the nested ProcessDTO steps.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/withDrawalSettlementDetails
 */
public class WithdrawProgressDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String bank;
    private String money;
    private String name;
    /**
     * Null when the key is missing, so check it before iterating; otherwise it holds the steps in
     * the order of the JSON array.
     */
    private List<ProcessDTO> process;
    /**
     * The spelling is the JSON key's; correcting it would leave the value null.
     */
    private String recipientPeron;
    private String withdrawal_fee;

    public String getAdd_time() {
        return add_time;
    }

    public String getBank() {
        return bank;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public List<ProcessDTO> getProcess() {
        return process;
    }

    public String getRecipientPeron() {
        return recipientPeron;
    }

    public String getWithdrawal_fee() {
        return withdrawal_fee;
    }

    /**
     * One step of the withdrawal progress: its title, description and time, plus an icon and an
     * optional button with its title and jump value, all as strings.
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
