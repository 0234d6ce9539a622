package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/getOwnerDriverList
 */
public class DriverSimpleInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_name;
    private String driver_id;
    private String tel;

    public String getUser_name() {
        return user_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getTel() {
        return tel;
    }
}
