/*
 * Holds one message with id, text, time and status. status is a String here, unlike the int status
 * of most other beans.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String desc;
    private String id;
    private String status;

    public String getAdd_time() {
        return add_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
