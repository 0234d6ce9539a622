/*
 * Holds the nhk, nhkhh and nhxm values with a user id, filled through setters by the caller.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class NHKCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nhk;
    private String nhkhh;
    private String nhxm;
    private int user_id;

    public void setNhk(String nhk) {
        this.nhk = nhk;
    }

    public void setNhkhh(String nhkhh) {
        this.nhkhh = nhkhh;
    }

    public void setNhxm(String nhxm) {
        this.nhxm = nhxm;
    }

    /**
     * user_id is an int, so an object that never gets setUser_id carries 0.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNhk() {
        return nhk;
    }

    public String getNhkhh() {
        return nhkhh;
    }

    public String getNhxm() {
        return nhxm;
    }

    public int getUser_id() {
        return user_id;
    }
}
