package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/owner/actionLog
 */
public class ActionLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String content;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getUser_name() {
        return user_name;
    }
}
