package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, newest first.
 */
public class UserList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<User> userList = new ArrayList<>();

    /**
     * Never null: a list that was never set (or set to null) reads as a new empty list.
     */
    public List<User> getUserList() {
        if (userList == null) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
