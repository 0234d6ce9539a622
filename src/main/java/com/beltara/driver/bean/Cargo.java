/*
 * Holds one cargo listing as a mutable, serializable value object whose getters and setters store
 * and return values without validation or conversion, so quantities, prices, coordinates and times
 * stay as the strings they were set with. The only derived behaviour is that getXh_time turns null
 * into an empty string, and syncCargo refreshes a fixed set of counters and status fields from
 * another instance while leaving identity, route, price and contact fields unchanged. Java
 * serialization of a Cargo succeeds only if its LastFixedWaybillBean and PickWaybillBean
 * references are null or point to serializable objects.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class Cargo implements Serializable {
    /**
     * Identity is a String, and syncCargo never overwrites it, so refreshing from another Cargo
     * keeps this instance's id even when the two differ.
     */
    private String id;
    private String con_name;//承运人
    private String add_time;//货源时间
    private String xh_time;//卸货时间
    private String models;//车型
    /**
     * Kept as text like the other quantity fields. syncCargo overwrites it, while cargo_count and
     * models stay untouched.
     */
    private String weight;//吨位
    private String goods;//货物
    private String hpic;//装车图片
    private String hpic2;
    private String cargo_count;//总方数／车数
    /**
     * A plain int with no range check. When never set it reads 0, which is the per-cubic-metre
     * code in the inline note, so an unset value cannot be told apart from that choice.
     */
    private int huo_price_type;//0元／立方  / 1元/吨
    /**
     * A bare int. An instance never assigned reads 0, the same value as the not-grabbed code in
     * the inline note, and syncCargo replaces it with the source's value.
     */
    private int is_grapping;//1已抢单 0未抢单 2已抢完
    /**
     * Held as text and never parsed here. syncCargo copies it from the source as it is, so a null
     * in the source replaces a value held here.
     */
    private String sy_weight;//剩余车数
    private String freight_unit_price;//运价单价
    private String name;//联系人
    private String phone;//手机号
    private String startLongitude;
    private String startLatitude;
    private String endLongitude;
    private String endLatitude;
    private String head_pic;//货源Logo
    private String ship_address;//装车地址
    private String to_address;//卸车地址
    private String owner_id;//货主ID
    private String yund_id;//货源ID
    private String huo_price;//货源报价
    private String chechang;//车长
    private String cargo_unit;//总方数单位
    private String deadline_date;//取价结束时间
    /**
     * Both grab counts are independent ints that default to 0, and syncCargo always refreshes them
     * together.
     */
    private int driver_grapping_total_number;//抢货呼叫人数
    private int driver_grapping_number;//抢货剩余人数
    private String add_id;
    private String remark;//货源的补充说明
    private int view_volume;//找车的浏览次数
    private int fixed_total_number;//找车的呼叫人数
    private int fixed_owner_number;//定车车队人数
    private int tel_contact_number;//电话联系
    /**
     * Nested beans are held by reference. syncCargo copies the reference for this one, so after a
     * sync both Cargo objects share the same LastFixedWaybillBean.
     */
    private LastFixedWaybillBean fixed_owner_bill_list;
    /**
     * syncCargo does not touch this field, so it keeps whatever was set on this instance through a
     * refresh.
     */
    private PickWaybillBean driver_grapping_user_detail;
    private String danwei;//单位



    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public int getView_volume() {
        return view_volume;
    }

    public void setView_volume(int view_volume) {
        this.view_volume = view_volume;
    }

    public int getIs_grapping() {
        return is_grapping;
    }

    public void setIs_grapping(int is_grapping) {
        this.is_grapping = is_grapping;
    }

    public int getHuo_price_type() {
        return huo_price_type;
    }

    public void setHuo_price_type(int huo_price_type) {
        this.huo_price_type = huo_price_type;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getCon_name() {
        return con_name;
    }

    public void setCon_name(String con_name) {
        this.con_name = con_name;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public void setHuo_price(String huo_price) {
        this.huo_price = huo_price;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getChechang() {
        return chechang;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getHpic() {
        return hpic;
    }

    public void setHpic(String hpic) {
        this.hpic = hpic;
    }

    public String getHpic2() {
        return hpic2;
    }

    public void setHpic2(String hpic2) {
        this.hpic2 = hpic2;
    }

    public String getFreight_unit_price() {
        return freight_unit_price;
    }

    public void setFreight_unit_price(String freight_unit_price) {
        this.freight_unit_price = freight_unit_price;
    }

    public String getCargo_count() {
        return cargo_count;
    }

    public void setCargo_count(String cargo_count) {
        this.cargo_count = cargo_count;
    }

    public String getCargo_unit() {
        return cargo_unit;
    }

    public void setCargo_unit(String cargo_unit) {
        this.cargo_unit = cargo_unit;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public void setDeadline_date(String deadline_date) {
        this.deadline_date = deadline_date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    /**
     * This is the only getter with a fallback. A null xh_time comes back as "", so callers can
     * concatenate or compare it without a null check, while the field itself stays null.
     */
    public String getXh_time() {
        return xh_time == null ? "" : xh_time;
    }

    public void setXh_time(String xh_time) {
        this.xh_time = xh_time;
    }

    /**
     * Declared after its accessors. Its position has no effect on how it is stored, read or
     * serialized.
     */
    private String types;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getYund_id() {
        return yund_id;
    }

    public void setYund_id(String yund_id) {
        this.yund_id = yund_id;
    }

    public int getDriver_grapping_number() {
        return driver_grapping_number;
    }

    public void setDriver_grapping_number(int driver_grapping_number) {
        this.driver_grapping_number = driver_grapping_number;
    }

    public int getFixed_owner_number() {
        return fixed_owner_number;
    }

    public void setFixed_owner_number(int fixed_owner_number) {
        this.fixed_owner_number = fixed_owner_number;
    }

    public int getFixed_total_number() {
        return fixed_total_number;
    }

    public void setFixed_total_number(int fixed_total_number) {
        this.fixed_total_number = fixed_total_number;
    }

    public int getTel_contact_number() {
        return tel_contact_number;
    }

    public void setTel_contact_number(int tel_contact_number) {
        this.tel_contact_number = tel_contact_number;
    }

    public int getDriver_grapping_total_number() {
        return driver_grapping_total_number;
    }

    public void setDriver_grapping_total_number(int driver_grapping_total_number) {
        this.driver_grapping_total_number = driver_grapping_total_number;
    }

    public LastFixedWaybillBean getFixed_owner_bill_list() {
        return fixed_owner_bill_list;
    }

    public void setFixed_owner_bill_list(LastFixedWaybillBean fixed_owner_bill_list) {
        this.fixed_owner_bill_list = fixed_owner_bill_list;
    }

    public PickWaybillBean getDriver_grapping_user_detail() {
        return driver_grapping_user_detail;
    }

    public void setDriver_grapping_user_detail(PickWaybillBean driver_grapping_user_detail) {
        this.driver_grapping_user_detail = driver_grapping_user_detail;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public void setSy_weight(String sy_weight) {
        this.sy_weight = sy_weight;
    }

    /**
     * Copies twelve fields from cargo into this instance: tel_contact_number, the two fixed_*
     * counts, the two driver_grapping counts, fixed_owner_bill_list, view_volume, add_id, yund_id,
     * sy_weight, weight and is_grapping. Every other field is left alone. Values are copied as
     * they are, so nulls and zeros in the source overwrite data here. For example, with
     * is_grapping 0 here and 1 in cargo, it reads 1 afterwards. A null cargo throws
     * NullPointerException at the first getter, before any field changes.
     */
    public void syncCargo(Cargo cargo) {
        tel_contact_number = cargo.getTel_contact_number();
        fixed_owner_number = cargo.getFixed_owner_number();
        fixed_total_number = cargo.getFixed_total_number();
        fixed_owner_bill_list = cargo.getFixed_owner_bill_list();
        driver_grapping_total_number = cargo.getDriver_grapping_total_number();
        driver_grapping_number = cargo.getDriver_grapping_number();
        view_volume = cargo.getView_volume();
        add_id = cargo.getAdd_id();
        yund_id = cargo.getYund_id();
        sy_weight = cargo.getSy_weight();
        weight = cargo.getWeight();
        is_grapping = cargo.getIs_grapping();
    }
}
