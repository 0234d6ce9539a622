/*
 * Carries one order's data in private fields behind getter and setter pairs, with no other logic.
 * Quantity and price values such as weight, ton, price and freight_unit_price are held as Strings,
 * so callers parse and format them themselves, while ids, flags and most time fields are primitive
 * ints. Because primitives cannot be null, any int field never set reads back as 0, which cannot
 * be told apart from a real zero. Unlike CheYuan and CheYuanOrder it is neither Serializable nor
 * Comparable.
 */
package com.beltara.driver.model;

public class HuoYuanOrder {
    /**
     * Primitive ids: an unset value reads 0, so a check for a missing id has to compare against 0,
     * not null.
     */
    private int id;
    private int user_id;
    private int touid;

    /**
     * Ship-side location fields, paired with the to_ fields below; all are plain Strings with no
     * validation or formatting.
     */
    private String ship_address;
    private String detail_address;
    private String ship_code;
    private String to_address;
    private String to_detail_address;
    private String hyid;
    private String goods;

    /**
     * Declared ahead of its field yundanid further down; Java resolves field names across the
     * whole class, so declaration order has no effect here.
     */
    public String getYundanid() {
        return yundanid;
    }

    public void setYundanid(String yundanid) {
        this.yundanid = yundanid;
    }

    /**
     * Quantities kept as text pass through unchanged, including blanks or non-numeric values, so
     * any arithmetic needs parsing first.
     */
    private String weight;
    private String sy_weight;
    private String ton;
    private String date;
    private String price;
    private int xj;
    private String name;
    private String phone;
    private String con_name;
    private String con_phone;
    private String remark;
    private String models;
    private String chechang; //规格
    private String car_load; //载重
    /**
     * These time fields are ints while date and last_time are Strings, so the two groups need
     * different handling when shown or compared.
     */
    private int add_time;
    private int end_time;
    private int xj_time;
    private int sc_time;
    private int day;
    private String huo_price;
    private int fraction;
    private int types;
    private int status;
    private String last_time;
    /**
     * A String, separate from the int types field above; the two names differ by one letter but
     * hold different kinds of value.
     */
    private String type;
    private String yundanid;

    /**
     * Count and price details are Strings as well; nothing in the class derives one of them from
     * another.
     */
    private String cargo_count;
    private String cargo_unit;// 货物单位
    private String danwei;// 计价单位
    private String danjia;
    private String hpic;
    private String hpic2;
    private String freight_unit_price;

    /**
     * Accessor pair placed before the qrcode field it reads and writes.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    private String qrcode;

    /**
     * Getter and setter sit above the sj_id field; being an int, it reads 0 when no driver id has
     * been set.
     */
    public int getSj_id() {
        return sj_id;
    }

    public void setSj_id(int sj_id) {
        this.sj_id = sj_id;
    }

    private int sj_id;//承运司机Id

    /**
     * applyNo is text, while signStatus is a primitive int that defaults to 0.
     */
    private String applyNo;
    private int signStatus;

    /**
     * More int fields; like the other primitives they default to 0 rather than null.
     */
    private int xh_time;
    private int gm_time;
    private int deadline_date;
    private int pingji;
    private int zt;
    private String cert_no;
    private int pause;//是否交接

    /**
     * Last field, an int defaulting to 0 like the rest of the primitive fields.
     */
    private int area;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getTouid() {
        return touid;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setShip_code(String ship_code) {
        this.ship_code = ship_code;
    }

    public String getShip_code() {
        return ship_code;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getHyid() {
        return hyid;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getGoods() {
        return goods;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setSy_weight(String sy_weight) {
        this.sy_weight = sy_weight;
    }

    public String getSy_weight() {
        return sy_weight;
    }

    public void setTon(String ton) {
        this.ton = ton;
    }

    public String getTon() {
        return ton;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setXj(int xj) {
        this.xj = xj;
    }

    public int getXj() {
        return xj;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCon_name(String con_name) {
        this.con_name = con_name;
    }

    public String getCon_name() {
        return con_name;
    }

    public void setCon_phone(String con_phone) {
        this.con_phone = con_phone;
    }

    public String getCon_phone() {
        return con_phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModels() {
        return models;
    }

    public void setChechang(String chechang) {
        this.chechang = chechang;
    }

    public String getChechang() {
        return chechang;
    }

    /**
     * Compact one-line accessors like this one behave exactly like the expanded pairs elsewhere:
     * each reads or writes one field.
     */
    public void setCar_load(String car_load){this.car_load = car_load;}

    public String getCar_load(){return car_load;}

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setXj_time(int xj_time) {
        this.xj_time = xj_time;
    }

    public int getXj_time() {
        return xj_time;
    }

    public void setSc_time(int sc_time) {
        this.sc_time = sc_time;
    }

    public int getSc_time() {
        return sc_time;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setHuo_price(String huo_price) {
        this.huo_price = huo_price;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public void setHpic(String hpic) {
        this.hpic = hpic;
    }

    public String getHpic() {
        return hpic;
    }

    public void setHpic2(String hpic2) {
        this.hpic2 = hpic2;
    }

    public String getHpic2() {
        return hpic2;
    }

    /**
     * price, huo_price and freight_unit_price are three independent Strings; setting one leaves
     * the others untouched.
     */
    public void setPrice(String price){this.price = price;}

    public String getPrice(){return price;}

    public void setFraction(int fraction){this.fraction = fraction;}

    public int getFraction(){return fraction;}

    public void setFreight_unit_price(String freight_unit_price){this.freight_unit_price = freight_unit_price;}

    public String getFreight_unit_price(){return freight_unit_price;}

    public void setTypes(int types) {
        this.types = types;
    }

    public int getTypes() {
        return types;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getLast_time() {
        return last_time;
    }
    /**
     * type holds free text and is unrelated to the int returned by getTypes.
     */
    public void setType(String type){this.type = type;}
    public String getType(){return type;}

    public void setCargo_count(String cargo_count){this.cargo_count = cargo_count;}
    public String getCargo_count(){return cargo_count;}

    public void setCargo_unit(String cargo_unit){this.cargo_unit = cargo_unit;}
    public String getCargo_unit(){return cargo_unit;}

    public void setDanwei(String danwei){this.danwei = danwei;}
    public String getDanwei(){return danwei;}

    public void setDanjia(String danjia){this.danjia = danjia;}
    public String getDanjia(){return danjia;}

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setXh_time(int xh_time) {
        this.xh_time = xh_time;
    }

    public int getXh_time() {
        return xh_time;
    }

    public void setGm_time(int gm_time) {
        this.gm_time = gm_time;
    }

    public int getGm_time() {
        return gm_time;
    }

    public void setDeadline_date(int deadline_date) {
        this.deadline_date = deadline_date;
    }

    public int getDeadline_date() {
        return deadline_date;
    }

    public void setPingji(int pingji) {
        this.pingji = pingji;
    }

    public int getPingji() {
        return pingji;
    }

    public void setZt(int zt) {
        this.zt = zt;
    }

    public int getZt() {
        return zt;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public int getPause() {
        return pause;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }
}
