/*
 * Holds one record of mostly String and int values behind plain getters and setters, plus two
 * nested beans, and adds a few read-side rules on top. Three getters never return null:
 * getLast_time and getXh_time turn null into an empty string, and getDriver_grapping_user_detail
 * substitutes a new PickWaybillBean. getSubId and getGrappingCarId return the literal "0" when
 * their source object is absent. getSubId is the only place where fields depend on one another,
 * because huo_price_type decides whether the id comes from fixed_owner_bill_list or from yund_id.
 * Setters store whatever they are given without checks.
 */
package com.beltara.driver.bean;

import com.beltara.driver.utils.TextUtil;

public class SupplyDetailBean {

    /**
     * id and most other identifiers are Strings, not ints, so a comparison between ids has to use
     * equals rather than ==.
     */
    private String id;
    private String user_id;
    private String ship_address;
    private String detail_address;
    private String ship_code;
    private String to_address;
    private String to_detail_address;
    private String goods;
    private String weight;
    private String sy_weight;
    private String ton;
    private String date;
    private int xj;
    private String yund_id;
    private String xj_time;
    private String end_time;
    private String add_time;
    private String sc_time;
    /**
     * day is an int, so it holds whole numbers only and reads 0 when unset.
     */
    private int day;
    private String huo_price;
    private String hpic;
    private String hpic2;
    /**
     * huo_price_type selects the getSubId branch: 1 reads fixed_owner_bill_list, 2 reads yund_id,
     * and any other value, including the default 0, yields "0".
     */
    private int huo_price_type;
    private String fraction;
    private String freight_unit_price;
    private String chechang;
    private String car_load;
    private String models;
    private String remark;
    /**
     * type (a String) and types (an int, declared further down) are separate fields. Neither is
     * derived from the other, so setting one leaves the other unchanged.
     */
    private String type;
    /**
     * status and bill_status are independent ints that both default to 0, and nothing keeps them
     * in step.
     */
    private int status;
    private int bill_status;
    private int fixed_owner_number;
    private int fixed_total_number;
    /**
     * Holds a single LastFixedWaybillBean rather than a collection. It is read by getSubId only
     * when huo_price_type is 1, and its raw getter can return null.
     */
    private LastFixedWaybillBean fixed_owner_bill_list;
    private int driver_grapping_number;
    private int driver_grapping_total_number;
    private int view_volume;
    /**
     * distance is an int, so it holds whole units only.
     */
    private int distance;
    private int is_grapping;
    /**
     * Its getter never exposes a null, but the field itself stays null until set, and
     * getGrappingCarId reads the field directly.
     */
    private PickWaybillBean driver_grapping_user_detail;
    private int tel_contact_number;
    private String sj_id;
    private String phone;
    private String con_phone;
    private String con_name;
    private String danjia;
    private String touid;
    private int types;
    /**
     * price, huo_price, danjia and freight_unit_price are four separate Strings. None of them is
     * calculated from another, so changing one does not update the rest.
     */
    private String price;
    private String yundanid;
    private String cargo_count;
    private String cargo_unit;
    private String danwei;
    private int qrcode;
    private String name;
    private String last_time;
    /**
     * All four coordinates are Strings, so any numeric use requires parsing by the caller, and any
     * text, including null, is accepted here.
     */
    private String startLongitude; //起点经度
    private String startLatitude; //起点纬度
    private String endLongitude; //终点经度
    private String endLatitude; //终点纬度

    private String applyNo;
    private int signStatus;

    public int getBill_status() {
        return bill_status;
    }

    public void setBill_status(int bill_status) {
        this.bill_status = bill_status;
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

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getShip_code() {
        return ship_code;
    }

    public void setShip_code(String ship_code) {
        this.ship_code = ship_code;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public void setSy_weight(String sy_weight) {
        this.sy_weight = sy_weight;
    }

    public String getTon() {
        return ton;
    }

    public void setTon(String ton) {
        this.ton = ton;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getXj() {
        return xj;
    }

    public void setXj(int xj) {
        this.xj = xj;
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

    public String getCon_name() {
        return con_name;
    }

    public void setCon_name(String con_name) {
        this.con_name = con_name;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public void setCon_phone(String con_phone) {
        this.con_phone = con_phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getCar_load() {
        return car_load;
    }

    public void setCar_load(String car_load) {
        this.car_load = car_load;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getXj_time() {
        return xj_time;
    }

    public void setXj_time(String xj_time) {
        this.xj_time = xj_time;
    }

    public String getSc_time() {
        return sc_time;
    }

    public void setSc_time(String sc_time) {
        this.sc_time = sc_time;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public void setHuo_price(String huo_price) {
        this.huo_price = huo_price;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public String getFreight_unit_price() {
        return freight_unit_price;
    }

    public void setFreight_unit_price(String freight_unit_price) {
        this.freight_unit_price = freight_unit_price;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null field reads as "", so callers can call String methods on the result without a null
     * check. The setter still stores null, so the field can be null while this getter returns "".
     * For example, setLast_time(null) followed by getLast_time() gives "".
     */
    public String getLast_time() {
        return last_time == null ? "" : last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYundanid() {
        return yundanid;
    }

    public void setYundanid(String yundanid) {
        this.yundanid = yundanid;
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

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public int getQrcode() {
        return qrcode;
    }

    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }

    public String getSj_id() {
        return sj_id;
    }

    public void setSj_id(String sj_id) {
        this.sj_id = sj_id;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Fields from here on are declared in between the methods but follow the same plain getter and
     * setter pattern, apart from xh_time.
     */
    private String xh_time;

    /**
     * Same null-to-empty rule as getLast_time: a stored null reads as "".
     */
    public String getXh_time() {
        return xh_time == null ? "" : xh_time;
    }

    public void setXh_time(String xh_time) {
        this.xh_time = xh_time;
    }

    private String deadline_date;

    public String getDeadline_date() {
        return deadline_date;
    }

    public void setDeadline_date(String deadline_date) {
        this.deadline_date = deadline_date;
    }

    private int pingji;

    public int getPingji() {
        return pingji;
    }

    public void setPingji(int pingji) {
        this.pingji = pingji;
    }

    private int zt;

    public int getZt() {
        return zt;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    private String cert_no;

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    private int pause;

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    private int area;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getHuo_price_type() {
        return huo_price_type;
    }

    /**
     * No range check is done here, and changing this value switches the source that getSubId reads
     * from on its next call.
     */
    public void setHuo_price_type(int huo_price_type) {
        this.huo_price_type = huo_price_type;
    }

    private String add_id;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTel_contact_number() {
        return tel_contact_number;
    }

    public void setTel_contact_number(int tel_contact_number) {
        this.tel_contact_number = tel_contact_number;
    }

    public int getIs_grapping() {
        return is_grapping;
    }

    public void setIs_grapping(int is_grapping) {
        this.is_grapping = is_grapping;
    }

    /**
     * Returns the raw field, which may be null, unlike getSubId, which wraps yund_id.
     */
    public String getYund_id() {
        return yund_id;
    }

    // 按 huo_price_type 取对应的子单 ID，取不到时为 "0"
    public String getSubId() {
        // Worked cases: with type 1 and a null fixed_owner_bill_list the result is "0"; with type
        // 2 and yund_id "57", "57" and "0" go to TextUtil.getValue; with type 3 the result is "0"
        // directly.
        if (huo_price_type == 1) {
            // Without this check, getId would be called on null and throw NullPointerException,
            // because the field has no default object.
            if (fixed_owner_bill_list == null)
                return "0";
            return TextUtil.getValue(fixed_owner_bill_list.getId(), "0");
        } else if (huo_price_type == 2) {
            // yund_id is not null-checked here and is handed straight to TextUtil.getValue along
            // with "0".
            return TextUtil.getValue(yund_id, "0");
        } else {
            // Any other type, including the unset value 0, returns "0" without reading either
            // source.
            return "0";
        }

    }

    /**
     * When huo_price_type is 2, this value is what getSubId works from.
     */
    public void setYund_id(String yund_id) {
        this.yund_id = yund_id;
    }

    public int getDriver_grapping_number() {
        return driver_grapping_number;
    }

    public void setDriver_grapping_number(int driver_grapping_number) {
        this.driver_grapping_number = driver_grapping_number;
    }

    public int getDriver_grapping_total_number() {
        return driver_grapping_total_number;
    }

    public void setDriver_grapping_total_number(int driver_grapping_total_number) {
        this.driver_grapping_total_number = driver_grapping_total_number;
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

    /**
     * Returns the raw field, which can be null, unlike getDriver_grapping_user_detail.
     */
    public LastFixedWaybillBean getFixed_owner_bill_list() {
        return fixed_owner_bill_list;
    }

    /**
     * Affects getSubId only while huo_price_type is 1.
     */
    public void setFixed_owner_bill_list(LastFixedWaybillBean fixed_owner_bill_list) {
        this.fixed_owner_bill_list = fixed_owner_bill_list;
    }

    /**
     * When the field is null, each call builds a new PickWaybillBean and does not store it.
     * Changes made to the returned object are therefore lost, and two calls return different
     * instances.
     */
    public PickWaybillBean getDriver_grapping_user_detail() {
        return driver_grapping_user_detail == null ? new PickWaybillBean()
                : driver_grapping_user_detail;
    }

    /**
     * Checks the field rather than going through its getter, so a null detail returns "0" without
     * calling TextUtil. Otherwise the detail's car id and "0" are passed to TextUtil.getValue.
     */
    public String getGrappingCarId() {
        if (driver_grapping_user_detail == null)
            return "0";
        else
            return TextUtil.getValue(driver_grapping_user_detail.getCar_id(), "0");
    }

    /**
     * Accepts null, after which the getter goes back to handing out new empty PickWaybillBean
     * objects and getGrappingCarId returns "0".
     */
    public void setDriver_grapping_user_detail(
            PickWaybillBean driver_grapping_user_detail) {
        this.driver_grapping_user_detail = driver_grapping_user_detail;
    }
}
