/*
 * Record used for three responses, carrying a type and status, a cph value, user and owner names
 * and phones, and two ids.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/Captain/getCarList
 * /api/Captain/ownerList
 * /api/driver/driverList
 */
public class CaptionInviteBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Missing int keys read as 0.
     */
    private int type;
    private int status;
    private String cph;
    private String user_name;
    private String user_tel;
    /**
     * owner_id is text while user_id is an int, so the two ids must be compared or passed in
     * different forms.
     */
    private String owner_id;
    private int user_id;
    private String owner_name;
    private String owner_tel;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getCph() {
        return cph;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_tel() {
        return owner_tel;
    }
}
