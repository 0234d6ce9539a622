/*
 * Holds one feedback entry, with the text sent and the reply fields, as parsed from JSON and read
 * through getters only.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/user/feedBackList
 */
public class FeedbackBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String desc;
    /**
     * reply_time and reply_desc stay null when the response omits them, so callers must handle
     * null for both.
     */
    private String reply_time;
    private String title;
    private String contact_tel;
    private String reply_desc;
    /**
     * type is an int, so a missing key reads as 0.
     */
    private int type;

    public String getAdd_time() {
        return add_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public String getReply_desc() {
        return reply_desc;
    }

    public int getType() {
        return type;
    }
}
