/*
 * Record of a user id, phone and person name, set through its constructor; there are no setters.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class BrokerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String person_name;
    private String tel;
    private int user_id;

    /**
     * Argument order is user_id, tel, person_name; swapping the two strings still compiles but
     * stores them in the wrong fields.
     */
    public BrokerBean(int user_id, String tel, String person_name) {
        this.user_id = user_id;
        this.tel = tel;
        this.person_name = person_name;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getTel() {
        return tel;
    }

    public int getUser_id() {
        return user_id;
    }
}
