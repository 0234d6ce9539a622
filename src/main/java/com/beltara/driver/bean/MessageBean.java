/*
 * Holds one message group from the driver or owner message list responses, with a count, type,
 * icon and jump target.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/grabbingMsgList
 * /api/owner/grabbingMsgList
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private String jump;
    private String msg;
    private String type;
    private String type_img;
    private String type_name;

    public int getCount() {
        return count;
    }

    public String getJump() {
        return jump;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getType_img() {
        return type_img;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * count is the only mutable field, so a caller can change it on this object without fetching
     * again. This class does not send the change anywhere.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
