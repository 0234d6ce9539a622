/*
 * Holds the account data that Gson parses from the listed responses; user_id, level and approve
 * are ints and the rest Strings. It must stay Serializable because UserList, itself Serializable,
 * holds a list of User.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/mobile/bindTel
 * /api/mobile/wxlogin
 * /api/user/codeLogin
 * /api/user/codeLoginRegister
 * /api/user/userLogin
 */
public class User implements Serializable {
    /**
     * Kept fixed so User objects serialized inside a UserList still read back after fields change.
     */
    private static final long serialVersionUID = 1L;

    private int user_id;
    private int level;
    private String phone;
    private int approve;
    /**
     * Has no setter, unlike every other field, so after parsing it changes only by replacing the
     * User.
     */
    private String token;
    private String userName;

    public int getUser_id() {
        return user_id;
    }

    public int getLevel() {
        return level;
    }

    public String getPhone() {
        return phone;
    }

    public int getApprove() {
        return approve;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
