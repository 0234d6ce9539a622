/*
 * Holds eight permission switches as int fields, each with a plain getter and setter and no other
 * logic. Because they are primitives, any switch that is not set reads as 0. Which values grant a
 * permission is decided by callers.
 */
package com.beltara.driver.bean;

public class Authority {
    //源头管理
    private int source_management;
    //地址管理
    private int address_management;
    //余额明细
    private int balance_money;
    //删除运单功能
    private int delete_waybill;
    //修改运单功能
    private int update_waybill;
    //运单结算
    private int waybill_settlement;
    //运单审核
    private int waybill_verification;
    //发布运单
    private int release_waybill;

    /**
     * The accessors are listed in a different order from the fields. Each pair touches only its
     * own field.
     */
    public int getRelease_waybill() {
        return release_waybill;
    }

    public void setRelease_waybill(int release_waybill) {
        this.release_waybill = release_waybill;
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

    /**
     * The source and address switches are independent; setting one does not affect the balance or
     * waybill switches.
     */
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

    public int getDelete_waybill() {
        return delete_waybill;
    }

    public void setDelete_waybill(int delete_waybill) {
        this.delete_waybill = delete_waybill;
    }

    public int getUpdate_waybill() {
        return update_waybill;
    }

    /**
     * Setters accept any int, with no range check.
     */
    public void setUpdate_waybill(int update_waybill) {
        this.update_waybill = update_waybill;
    }
}
