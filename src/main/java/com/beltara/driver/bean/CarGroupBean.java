/*
 * Read-only search result row of cph, person name, phone and two int ids, shared by two search
 * responses.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/Captain/searchCar
 * /api/driver/searchPerson
 */
public class CarGroupBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cph;
    private String person_name;
    private String tel;
    /**
     * Both ids are primitive ints, so a response missing owner_id or user_id reads it as 0.
     */
    private int owner_id;
    private int user_id;

    public String getCph() {
        return cph;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getTel() {
        return tel;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public int getUser_id() {
        return user_id;
    }
}
