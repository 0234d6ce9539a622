/*
 * Holds an owner id, phone and person name as three nullable strings with only getters and
 * setters. owner_id is a String, the same type as Cargo's owner_id.
 */
package com.beltara.driver.bean;

public class FleetBean {

    private String owner_id;
    private String tel;
    private String person_name;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }
}
