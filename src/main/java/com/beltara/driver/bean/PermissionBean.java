package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/section/getAuthoritySection
 */
public class PermissionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String var;
    private String name;

    public int getStatus() {
        return status;
    }

    public String getVar() {
        return var;
    }

    public String getName() {
        return name;
    }
}
