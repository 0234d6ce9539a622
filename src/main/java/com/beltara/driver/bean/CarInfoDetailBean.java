/*
 * Holds a vehicle record that shares many field names with CarInfoBean but uses looser types:
 * identifiers are Strings, numeric flags are boxed Integers, and two time fields are plain Object.
 * Every field starts null, so an unset flag here reads null rather than 0. Each getter returns its
 * field unchanged, and each setter overwrites it without checks. CarInfoBean fields such as
 * car_length, trailer, is_improve and credit_code have no counterpart here.
 */
package com.beltara.driver.bean;

public class CarInfoDetailBean {

    /**
     * id and user_id are Strings here. A numeric id from CarInfoBean has to be turned into text
     * before it is set, and text read from here must be parsed before use as an int.
     * Integer.parseInt, for example, throws NumberFormatException on "12a".
     */
    private String id;
    private String user_id;
    private String cph;
    private String shi;
    private String IssuingOrganizations;
    private String RegisterDate;
    private String IssueDate;
    private String car_lx;
    private String car_jh;
    private String car_pp;
    private String syr;
    private String syxz;
    private String kzz;
    private String xszz;
    private String xszf;
    private String xszff;
    private String ysjyxkz;
    /**
     * Boxed Integer flags read null until set. Assigning one to an int, as in int s = getStatus(),
     * auto-unboxes it and throws NullPointerException when the field is null.
     */
    private Integer is_zhu;
    private Integer status;
    private Integer del;
    private String add_time;
    /**
     * xg_time accepts any object, so a caller has to check its runtime type with instanceof before
     * casting. A blind cast to the wrong type throws ClassCastException.
     */
    private Object xg_time;
    private String end_time;
    private String json;
    private Integer is_al;
    private String color;
    private String nfcId;
    private String xszdq;
    private String guaimg;
    private String energy;
    private String dlys_num;
    private String address;
    private Integer reg_wlhy;
    private String updated_time;
    private String sc_id;
    /**
     * Typed Object like xg_time, while add_time, end_time and updated_time stay String. Code that
     * handles all time fields the same way has to treat these two separately.
     */
    private Object sc_time;
    private String sheng;
    private Integer car_status;
    private String back_json;
    private String upload_json;
    private String jiaoyunguan;
    private String zi;
    private Integer use_type;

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

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getIssuingOrganizations() {
        return IssuingOrganizations;
    }

    public void setIssuingOrganizations(String issuingOrganizations) {
        // The parameter differs from the field only in letter case, so the bare assignment reaches
        // the field without this. The same holds for RegisterDate and IssueDate below.
        IssuingOrganizations = issuingOrganizations;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getCar_lx() {
        return car_lx;
    }

    public void setCar_lx(String car_lx) {
        this.car_lx = car_lx;
    }

    public String getCar_jh() {
        return car_jh;
    }

    public void setCar_jh(String car_jh) {
        this.car_jh = car_jh;
    }

    public String getCar_pp() {
        return car_pp;
    }

    public void setCar_pp(String car_pp) {
        this.car_pp = car_pp;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getSyxz() {
        return syxz;
    }

    public void setSyxz(String syxz) {
        this.syxz = syxz;
    }

    public String getKzz() {
        return kzz;
    }

    public void setKzz(String kzz) {
        this.kzz = kzz;
    }

    public String getXszz() {
        return xszz;
    }

    public void setXszz(String xszz) {
        this.xszz = xszz;
    }

    public String getXszf() {
        return xszf;
    }

    public void setXszf(String xszf) {
        this.xszf = xszf;
    }

    public String getXszff() {
        return xszff;
    }

    public void setXszff(String xszff) {
        this.xszff = xszff;
    }

    public String getYsjyxkz() {
        return ysjyxkz;
    }

    public void setYsjyxkz(String ysjyxkz) {
        this.ysjyxkz = ysjyxkz;
    }

    public Integer getIs_zhu() {
        return is_zhu;
    }

    /**
     * Accepts null, which puts the flag back to its unset state.
     */
    public void setIs_zhu(Integer is_zhu) {
        this.is_zhu = is_zhu;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDel() {
        return del;
    }

    public void setDel(Integer del) {
        this.del = del;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Object getXg_time() {
        return xg_time;
    }

    /**
     * There is no type restriction: a String, a Number or null is stored as given.
     */
    public void setXg_time(Object xg_time) {
        this.xg_time = xg_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Integer getIs_al() {
        return is_al;
    }

    public void setIs_al(Integer is_al) {
        this.is_al = is_al;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNfcId() {
        return nfcId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public String getXszdq() {
        return xszdq;
    }

    public void setXszdq(String xszdq) {
        this.xszdq = xszdq;
    }

    public String getGuaimg() {
        return guaimg;
    }

    public void setGuaimg(String guaimg) {
        this.guaimg = guaimg;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getDlys_num() {
        return dlys_num;
    }

    public void setDlys_num(String dlys_num) {
        this.dlys_num = dlys_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns null, not 0, when setReg_wlhy was never called.
     */
    public Integer getReg_wlhy() {
        return reg_wlhy;
    }

    public void setReg_wlhy(Integer reg_wlhy) {
        this.reg_wlhy = reg_wlhy;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public Object getSc_time() {
        return sc_time;
    }

    public void setSc_time(Object sc_time) {
        this.sc_time = sc_time;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public Integer getCar_status() {
        return car_status;
    }

    /**
     * Accepts null as well as any int value.
     */
    public void setCar_status(Integer car_status) {
        this.car_status = car_status;
    }

    public String getBack_json() {
        return back_json;
    }

    public void setBack_json(String back_json) {
        this.back_json = back_json;
    }

    public String getUpload_json() {
        return upload_json;
    }

    public void setUpload_json(String upload_json) {
        this.upload_json = upload_json;
    }

    public String getJiaoyunguan() {
        return jiaoyunguan;
    }

    public void setJiaoyunguan(String jiaoyunguan) {
        this.jiaoyunguan = jiaoyunguan;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public Integer getUse_type() {
        return use_type;
    }

    /**
     * Accepts null. getUse_type then returns null, and unboxing that result to an int throws.
     */
    public void setUse_type(Integer use_type) {
        this.use_type = use_type;
    }
}
