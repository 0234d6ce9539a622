/*
 * Mutable record for one shipping order as seen by an owner or a driver: route addresses, goods,
 * weight, several price fields, images, times, plate and phone, plus four error-status display
 * strings. Every value passes through getter and setter pairs unchanged; no method derives one
 * field from another. Keeping status, prices and error fields consistent is therefore up to
 * whatever code fills the object.
 */
package com.beltara.driver.bean;

public class OwnerDriverList {

    private int id;
    private int user_id;
    /**
     * Weight kept as text; parse it before comparing or summing.
     */
    private String kg;
    /**
     * Raw int code whose meanings are set elsewhere; an object never given a status also reads 0,
     * so 0 cannot be told apart from a missing value.
     */
    private int status;
    private String ship_address;
    private String to_address;
    /**
     * price, danjia, huo_price and money_bill are four separate string amounts; none is computed
     * from another in this class.
     */
    private String price;
    private String sj_name;
    private String pic;
    private String goods;
    private String qrcode;
    /**
     * int id, so it reads 0 when never set.
     */
    private int add_id;
    private String danjia;
    /**
     * fh_pic, huo_price, mobile, xh_img, price_auto, yuejie, shd and cph have package-private
     * access, so other classes in this package can read or write them directly without the
     * accessors.
     */
    String fh_pic;


    String huo_price;

    /**
     * th_time and dd_time are plain strings in whatever format the setter receives; nothing here
     * parses or orders them.
     */
    private String th_time;
    private String dd_time;
    /**
     * Unloading weight is text like kg and is not compared with it here.
     */
    private String unloading_weight;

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

    String mobile;

    /**
     * Held as a String while user_id and add_id are ints, so comparing it with those ids needs a
     * conversion such as Integer.parseInt, which throws on non-numeric text.
     */
    private String assign_user_id;
    String xh_img;

    /**
     * price_auto and yuejie are ints that read 0 when unset, like every int field here.
     */
    int price_auto;
    int yuejie;
    String shd; //收货地址
    private String money_bill;  //运费金额（确认付款的时候）
    String cph;

    /**
     * The four error_status fields are independent strings; each is null until its own setter
     * runs, and setting one does not set the others.
     */
    private String error_status_text;  //状态文字
    private String error_status_color;  //状态字体颜色
    private String error_status_icon;  //状态图标
    private String error_status_detail; //错误信息

    /**
     * Returns null until setMoney_bill runs; it does not fall back to price or huo_price.
     */
    public String getMoney_bill() {
        return money_bill;
    }

    public void setMoney_bill(String money_bill) {
        this.money_bill = money_bill;
    }

    public String getError_status_text() {
        return error_status_text;
    }

    public void setError_status_text(String error_status_text) {
        this.error_status_text = error_status_text;
    }

    public String getError_status_color() {
        return error_status_color;
    }

    public void setError_status_color(String error_status_color) {
        this.error_status_color = error_status_color;
    }

    public String getError_status_icon() {
        return error_status_icon;
    }

    public void setError_status_icon(String error_status_icon) {
        this.error_status_icon = error_status_icon;
    }

    public String getError_status_detail() {
        return error_status_detail;
    }

    public void setError_status_detail(String error_status_detail) {
        this.error_status_detail = error_status_detail;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public String getXh_img() {
        return xh_img;
    }

    public void setXh_img(String xh_img) {
        this.xh_img = xh_img;
    }

    public String getShd() {
        return shd;
    }

    public void setShd(String shd) {
        this.shd = shd;
    }

    public int getYuejie() {
        return yuejie;
    }

    public void setYuejie(int yuejie) {
        this.yuejie = yuejie;
    }

    public int getPrice_auto() {
        return price_auto;
    }

    public void setPrice_auto(int price_auto) {
        this.price_auto = price_auto;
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

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getFh_pic() {
        return fh_pic;
    }

    public void setFh_pic(String fh_pic) {
        this.fh_pic = fh_pic;
    }

    public String getHuo_price() {
        return huo_price;
    }

    public void setHuo_price(String huo_price) {
        this.huo_price = huo_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getKg() {
        return kg;
    }

    public void setKg(String kg) {
        this.kg = kg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
