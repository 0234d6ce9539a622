/*
 * Holds a record of identity, approval, bank, account and flag fields as a plain mutable bean.
 * Every getter and setter stores and returns the value unchanged, with no validation, defaults or
 * parsing of its own. String fields read null until set, and int fields read 0. Unlike Cargo and
 * ConfigBean, it is not Serializable.
 */
package com.beltara.driver.bean;

public class FleetAuthBean {

    /**
     * id and user_id are Strings here, while CheDuiBean uses ints for its ids, so matching records
     * across the two needs a conversion.
     */
    private String id;
    private String username;
    private String id_pic;
    private String id_pic2;
    private String phone;
    private String user_id;
    private String add_time;
    /**
     * approve is a bare int and reason is free text. Nothing here ties a reason to any approve
     * value or clears the reason when approve changes.
     */
    private int approve;
    private String reason;
    private String dlys;
    private String shuiwu;
    private String sign_email;
    private String sfzh;
    /**
     * zz_type, zj_type and is_zz are unconstrained ints. An unset one reads 0, so 0 cannot mark a
     * value that was never provided separately from a real code of 0.
     */
    private int zz_type;
    private int zj_type;
    private int is_zz;
    private String cloudAcc;
    private String cloudName;
    /**
     * sy_money, edu and sy_edu are kept as text, so any sum or comparison needs parsing by the
     * caller, and null must be handled when they are unset.
     */
    private String sy_money;
    private int yuejie;
    private int area;
    private int wuxian;
    private String edu;
    private String sy_edu;
    private String bank_name;
    private String bank;
    private int oil;
    private String account;
    /**
     * type is an int here but a String in DriverAuthInfo, so values from the two classes cannot be
     * compared directly.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId_pic() {
        return id_pic;
    }

    public void setId_pic(String id_pic) {
        this.id_pic = id_pic;
    }

    public String getId_pic2() {
        return id_pic2;
    }

    public void setId_pic2(String id_pic2) {
        this.id_pic2 = id_pic2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDlys() {
        return dlys;
    }

    public void setDlys(String dlys) {
        this.dlys = dlys;
    }

    public String getShuiwu() {
        return shuiwu;
    }

    public void setShuiwu(String shuiwu) {
        this.shuiwu = shuiwu;
    }

    public String getSign_email() {
        return sign_email;
    }

    public void setSign_email(String sign_email) {
        this.sign_email = sign_email;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public int getZz_type() {
        return zz_type;
    }

    public void setZz_type(int zz_type) {
        this.zz_type = zz_type;
    }

    public int getZj_type() {
        return zj_type;
    }

    public void setZj_type(int zj_type) {
        this.zj_type = zj_type;
    }

    public int getIs_zz() {
        return is_zz;
    }

    public void setIs_zz(int is_zz) {
        this.is_zz = is_zz;
    }

    public String getCloudAcc() {
        return cloudAcc;
    }

    public void setCloudAcc(String cloudAcc) {
        this.cloudAcc = cloudAcc;
    }

    public String getCloudName() {
        return cloudName;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public String getSy_money() {
        return sy_money;
    }

    public void setSy_money(String sy_money) {
        this.sy_money = sy_money;
    }

    public int getYuejie() {
        return yuejie;
    }

    public void setYuejie(int yuejie) {
        this.yuejie = yuejie;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getWuxian() {
        return wuxian;
    }

    public void setWuxian(int wuxian) {
        this.wuxian = wuxian;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getSy_edu() {
        return sy_edu;
    }

    public void setSy_edu(String sy_edu) {
        this.sy_edu = sy_edu;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
