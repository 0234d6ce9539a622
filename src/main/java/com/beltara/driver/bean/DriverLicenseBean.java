/*
 * Three int status flags read from the license status response; nothing in the class changes them
 * after reading.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/getDriverLicenseStatus
 */
public class DriverLicenseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A missing key reads as 0, so 0 cannot be told apart from an absent key.
     */
    private int is_need_license;
    private int license_status;
    private int id_card_status;

    public int getIs_need_license() {
        return is_need_license;
    }

    public int getLicense_status() {
        return license_status;
    }

    public int getId_card_status() {
        return id_card_status;
    }
}
