/*
 * Holds a section's name and id together with thirteen int values, each exposed through a plain
 * getter and setter with no checks and no derived logic. Until a setter is called, every int field
 * reads 0 and section_name reads null, so a zero cannot be told apart from a value that was never
 * set. Instances are mutable and share no state with one another.
 */
package com.beltara.driver.bean;

public class SectionBean {

    /**
     * section_name is the only reference-typed field and so the only one that can be null.
     */
    private String section_name;
    private int section_id;

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    /**
     * These int fields are declared after the first accessors but behave the same way: each setter
     * stores the value exactly as given, including zero or negatives, and each getter returns it
     * unchanged.
     */
    private int delete_waybill;
    private int waybill_verification;
    private int waybill_settlement;
    private int source_management;
    private int address_management;
    /**
     * balance_money is an int, so it cannot hold a fractional amount, and nothing here scales or
     * rounds the value on the way in.
     */
    private int balance_money;
    /**
     * add_time and update_time are also plain ints, limited to the int range, with no conversion
     * or formatting applied.
     */
    private int add_time;
    private int update_time;
    private int owner_id;
    private int release_waybill;
    private int update_waybill;
    /**
     * total is stored on its own and is never computed from the other fields, so keeping it
     * consistent is up to whoever sets it.
     */
    private int total;
    private int shared_waybill;

    public int getDelete_waybill() {
        return delete_waybill;
    }

    public void setDelete_waybill(int delete_waybill) {
        this.delete_waybill = delete_waybill;
    }

    public int getWaybill_verification() {
        return waybill_verification;
    }

    public void setWaybill_verification(int waybill_verification) {
        this.waybill_verification = waybill_verification;
    }

    public int getWaybill_settlement() {
        return waybill_settlement;
    }

    public void setWaybill_settlement(int waybill_settlement) {
        this.waybill_settlement = waybill_settlement;
    }

    public int getSource_management() {
        return source_management;
    }

    public void setSource_management(int source_management) {
        this.source_management = source_management;
    }

    public int getAddress_management() {
        return address_management;
    }

    public void setAddress_management(int address_management) {
        this.address_management = address_management;
    }

    public int getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(int balance_money) {
        this.balance_money = balance_money;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public int getRelease_waybill() {
        return release_waybill;
    }

    public void setRelease_waybill(int release_waybill) {
        this.release_waybill = release_waybill;
    }

    public int getUpdate_waybill() {
        return update_waybill;
    }

    public void setUpdate_waybill(int update_waybill) {
        this.update_waybill = update_waybill;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShared_waybill() {
        return shared_waybill;
    }

    public void setShared_waybill(int shared_waybill) {
        this.shared_waybill = shared_waybill;
    }

}
