package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/section/getGroupUserList
 */
public class DepartmentMember implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_tel;
    private int section_id;
    private String user_name;

    public String getUser_tel() {
        return user_tel;
    }

    public int getSection_id() {
        return section_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
