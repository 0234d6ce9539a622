/*
 * Plain data holder for one balance bill entry, with a getter and setter per field and no logic.
 * Amounts such as money, remaining_amount and oil_user_money are strings. The fields type, status,
 * purpose_type, withdraw_status and bill_identification_type are ints that read 0 when unset. Two
 * fields, purpose_type and oil_number, are declared further down beside their accessors, and in
 * Java that placement changes nothing about initialization or access.
 */
package com.beltara.driver.bean;

public class BalanceBill {
    private String id;
    private String user_id;
    /**
     * Kept as a string, like id and user_id, and not checked against any other record.
     */
    private String yund_id;
    private String driver_name;
    private String driver_car;
    private String add_time;
    private String add_id;
    private String oil_user_money;
    /**
     * The int codes here have no named constants in this class, so callers compare raw numbers.
     */
    private int type;
    private int status;
    private String withdraw_id;
    private int withdraw_status;
    /**
     * Text, so any arithmetic on it requires parsing first.
     */
    private String remaining_amount;
    private int bill_identification_type;
    private String money;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYund_id() {
        return yund_id;
    }

    public void setYund_id(String yund_id) {
        this.yund_id = yund_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_car() {
        return driver_car;
    }

    public void setDriver_car(String driver_car) {
        this.driver_car = driver_car;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String getOil_user_money() {
        return oil_user_money;
    }

    public void setOil_user_money(String oil_user_money) {
        this.oil_user_money = oil_user_money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads a field declared further down. Java permits this inside methods.
     */
    public int getPurpose_type() {
        return purpose_type;
    }

    public void setPurpose_type(int purpose_type) {
        this.purpose_type = purpose_type;
    }

    /**
     * Defaults to 0, like the other int codes.
     */
    private int purpose_type;

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(int withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public void setRemaining_amount(String remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public int getBill_identification_type() {
        return bill_identification_type;
    }

    public void setBill_identification_type(int bill_identification_type) {
        this.bill_identification_type = bill_identification_type;
    }

    /**
     * Null until setOil_number is called. Its setter is declared before its getter, unlike the
     * rest.
     */
    private String oil_number;

    public void setOil_number(String oil_number){
        this.oil_number = oil_number;
    }

    public String getOil_number(){
        return oil_number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the desc text as stored, which may be null.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
