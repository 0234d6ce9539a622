/*
 * Holds one comment from the comment list as parsed from JSON, read through getters only. star
 * arrives as a String, so a caller must parse it before comparing or averaging.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/user/commentList
 */
public class EvaluationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String content;
    private String star;
    private String user_name;

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getStar() {
        return star;
    }

    public String getUser_name() {
        return user_name;
    }
}
