/*
 * Holds one car-group member's identifiers and contact details, copied from a CarGroupBean when
 * the object is built and editable afterwards through setters; owner_id is set only by the
 * constructor and has no accessor here.
 */
package com.beltara.driver.bean;

public class InviteCarGroupMember {

    private int owner_id;
    private int user_id;
    private String cph;
    private String tel;
    private String person_name;

    /**
     * Reads the five getters of the given bean once, so later changes to that bean do not reach
     * this copy; a null argument throws NullPointerException.
     */
    public InviteCarGroupMember(CarGroupBean carGroupBean) {
        owner_id = carGroupBean.getOwner_id();
        user_id = carGroupBean.getUser_id();
        cph = carGroupBean.getCph();
        tel = carGroupBean.getTel();
        person_name = carGroupBean.getPerson_name();
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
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
