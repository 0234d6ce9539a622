/*
 * Plain data holder for one waybill application record. It is a flat set of private fields, each
 * read and written only through its own getter and setter, with no validation, parsing or logic
 * between them. Field names keep their snake_case spelling, which the accessor names repeat
 * (user_id becomes getUser_id). Most values, including money, weights and times, are kept as
 * String, so callers must parse them themselves.
 */
package com.beltara.driver.bean;

public class ApplyWaybillBean {
    /**
     * Identifiers such as id, user_id and add_id are strings, so they compare with equals rather
     * than ==.
     */
    private String id;
    private String user_id;
    private String kg;
    /**
     * An int, so a record whose status was never set reads as 0 rather than as missing.
     */
    private int status;
    /**
     * Prices are kept as text. A null here means the value was never set, unlike the int fields,
     * which default to 0.
     */
    private String price;
    private String add_id;
    private String cph;
    private String mobile;
    /**
     * The time fields hold text in whatever format the setter was given. Nothing here parses or
     * orders them.
     */
    private String add_time;
    private String th_time;
    private String dd_time;
    /**
     * Weight values, like kg above and loss_weight below, are text and are not checked against
     * each other.
     */
    private String unloading_weight;
    /**
     * Four independent address strings; setting one never changes another.
     */
    private String ship_address;
    private String to_address;
    private String detail_address;
    private String to_detail_address;
    private String goods;
    private String unit_price;
    private String sjxm;
    private String company_name;
    /**
     * Bank fields are stored exactly as given, with no masking or format check.
     */
    private String bank_number;
    private String bank_name;
    private String user_name;
    /**
     * Another int that defaults to 0 when unset. Any meaning of its values lies with callers.
     */
    private int is_cost;
    /**
     * The five charge fields are separate strings. Nothing here adds them up or compares them with
     * price or unit_price.
     */
    private String loading_charge;
    private String unloading_charge;
    private String insurance_expense;
    private String information_cost;
    private String deposit_charge;
    private String loss_weight;
    private String apply_time;

    /**
     * The accessors for sjxm and company_name come first even though those fields are declared
     * later. Member order has no effect in Java.
     */
    public String getSjxm() {
        return sjxm;
    }

    public void setSjxm(String sjxm) {
        this.sjxm = sjxm;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getKg() {
        return kg;
    }

    public void setKg(String kg) {
        this.kg = kg;
    }

    /**
     * Returns the primitive value, so there is no null to check.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTh_time() {
        return th_time;
    }

    public void setTh_time(String th_time) {
        this.th_time = th_time;
    }

    public String getDd_time() {
        return dd_time;
    }

    public void setDd_time(String dd_time) {
        this.dd_time = dd_time;
    }

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public void setUnloading_weight(String unloading_weight) {
        this.unloading_weight = unloading_weight;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Like getStatus, this returns 0 for a record where the value was never set.
     */
    public int getIs_cost() {
        return is_cost;
    }

    public void setIs_cost(int is_cost) {
        this.is_cost = is_cost;
    }

    public String getLoading_charge() {
        return loading_charge;
    }

    public void setLoading_charge(String loading_charge) {
        this.loading_charge = loading_charge;
    }

    public String getUnloading_charge() {
        return unloading_charge;
    }

    public void setUnloading_charge(String unloading_charge) {
        this.unloading_charge = unloading_charge;
    }

    public String getInsurance_expense() {
        return insurance_expense;
    }

    public void setInsurance_expense(String insurance_expense) {
        this.insurance_expense = insurance_expense;
    }

    public String getInformation_cost() {
        return information_cost;
    }

    public void setInformation_cost(String information_cost) {
        this.information_cost = information_cost;
    }

    public String getDeposit_charge() {
        return deposit_charge;
    }

    public void setDeposit_charge(String deposit_charge) {
        this.deposit_charge = deposit_charge;
    }

    public String getLoss_weight() {
        return loss_weight;
    }

    public void setLoss_weight(String loss_weight) {
        this.loss_weight = loss_weight;
    }

    public String getApply_time() {
        return apply_time;
    }

    /**
     * Stores the reference as given; apply_time stays null until this is called.
     */
    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }
}
