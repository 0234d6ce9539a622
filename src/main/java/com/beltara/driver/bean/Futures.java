/*
 * Holds one entry of the group user response as an icon, key, title and int status. A missing
 * status key reads as 0 after Gson parsing.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/section/getGroupUser
 */
public class Futures implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String key;
    private int status;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
