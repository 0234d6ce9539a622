/*
 * Holds one vehicle record as a flat set of mutable fields. Each field has a getter that returns
 * it and a setter that overwrites it. No method validates, converts or cross-checks a value, so
 * whatever a caller stores is exactly what the next reader gets, null included for any String
 * field. Until a setter runs, int fields read 0 and String fields read null. Nothing is
 * synchronized, so one instance shared across threads needs coordination from outside.
 */
package com.beltara.driver.bean;

public class CarInfoBean {

    /**
     * Declared int, so a record that was never filled in reads 0 here. CarInfoDetailBean keeps the
     * same name as a String, so moving a value between the two beans needs an explicit conversion
     * in each direction.
     */
    private int id;
    private int user_id;
    /**
     * Kept as a String, although id and user_id are int, so any numeric use needs parsing by the
     * caller.
     */
    private String sc_id;
    private String cph;
    private String shi;
    /**
     * The capitalized fields IssuingOrganizations, RegisterDate and IssueDate are matched by
     * accessors such as getIssuingOrganizations. Renaming one of these fields without editing its
     * accessor pair stops the class from compiling.
     */
    private String IssuingOrganizations;
    /**
     * Dates are free-form Strings with no parsing or format check, so an empty or malformed value
     * is kept as given.
     */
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
     * is_zhu, status, del and the other int flags carry no range check. Any int, negative
     * included, is accepted, and 0 is both a storable value and what an unset field reads, so the
     * two cannot be told apart.
     */
    private int is_zhu;
    private int status;
    private int del;
    /**
     * add_time, xg_time, end_time, updated_time and sc_time are stored as text. No method here
     * normalizes them, so compare them only after agreeing on one format.
     */
    private String add_time;
    private String xg_time;
    private String end_time;
    /**
     * json, back_json and upload_json hold raw text that this class never parses, so malformed
     * content only surfaces in whatever code reads it later.
     */
    private String json;
    private int is_al;
    /**
     * color is a String here, while CarInformationbean declares it int, so copying a color between
     * those two beans needs an explicit conversion.
     */
    private String color;
    private String nfcId;
    private String xszdq;
    private String guaimg;
    private String energy;
    private String dlys_num;
    private String address;
    private int reg_wlhy;
    private String updated_time;
    private String sc_time;
    private String sheng;
    private int car_status;
    private String back_json;
    private String upload_json;
    private String jiaoyunguan;
    private String zi;
    private int use_type;
    private String trailer;
    private int is_lanku;
    private String business_license;
    private String credit_code;
    private int is_improve;
    private String car_length;
    private String carriage_type;
    /**
     * The two transportation_license_* times are int, unlike every other time field in this class,
     * which is a String. The class attaches no unit or format to them, and both read 0 before they
     * are set.
     */
    private int transportation_license_start_time;
    private int transportation_license_end_time;
    private String trailer_auxiliary_page;
    private int upload_zj_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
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

    /**
     * The parameter differs from the field only in letter case, so the bare assignment reaches the
     * field without this. If the parameter had the field's exact spelling, it would shadow the
     * field and the line would assign the parameter to itself.
     */
    public void setIssuingOrganizations(String issuingOrganizations) {
        IssuingOrganizations = issuingOrganizations;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    /**
     * The same case-only difference between parameter and field lets RegisterDate and IssueDate be
     * assigned without this.
     */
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

    public int getIs_zhu() {
        return is_zhu;
    }

    public void setIs_zhu(int is_zhu) {
        this.is_zhu = is_zhu;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDel() {
        return del;
    }

    /**
     * Stores the given int as is; no other field is cleared or touched when del changes.
     */
    public void setDel(int del) {
        this.del = del;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getXg_time() {
        return xg_time;
    }

    public void setXg_time(String xg_time) {
        this.xg_time = xg_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the stored text unchanged, or null if setJson was never called.
     */
    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getIs_al() {
        return is_al;
    }

    public void setIs_al(int is_al) {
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

    public int getReg_wlhy() {
        return reg_wlhy;
    }

    public void setReg_wlhy(int reg_wlhy) {
        this.reg_wlhy = reg_wlhy;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getSc_time() {
        return sc_time;
    }

    public void setSc_time(String sc_time) {
        this.sc_time = sc_time;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public int getCar_status() {
        return car_status;
    }

    public void setCar_status(int car_status) {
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

    public int getUse_type() {
        return use_type;
    }

    public void setUse_type(int use_type) {
        this.use_type = use_type;
    }

    public String getTrailer() {
        return trailer;
    }

    /**
     * trailer and trailer_auxiliary_page are plain Strings with no link enforced between them;
     * either can be set while the other stays null.
     */
    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getIs_lanku() {
        return is_lanku;
    }

    public void setIs_lanku(int is_lanku) {
        this.is_lanku = is_lanku;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getCredit_code() {
        return credit_code;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public int getIs_improve() {
        return is_improve;
    }

    public void setIs_improve(int is_improve) {
        this.is_improve = is_improve;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCarriage_type() {
        return carriage_type;
    }

    public void setCarriage_type(String carriage_type) {
        this.carriage_type = carriage_type;
    }

    /**
     * Returns the raw int with no conversion to a date. A result of 0 means either an explicit 0
     * or a value that was never set.
     */
    public int getTransportation_license_start_time() {
        return transportation_license_start_time;
    }

    public void setTransportation_license_start_time(int transportation_license_start_time) {
        this.transportation_license_start_time = transportation_license_start_time;
    }

    public int getTransportation_license_end_time() {
        return transportation_license_end_time;
    }

    /**
     * Accepts any int, with no check that it is not earlier than the start value.
     */
    public void setTransportation_license_end_time(int transportation_license_end_time) {
        this.transportation_license_end_time = transportation_license_end_time;
    }

    public String getTrailer_auxiliary_page() {
        return trailer_auxiliary_page;
    }

    public void setTrailer_auxiliary_page(String trailer_auxiliary_page) {
        this.trailer_auxiliary_page = trailer_auxiliary_page;
    }

    /**
     * Another int with no set range; reading it before setUpload_zj_status gives 0.
     */
    public int getUpload_zj_status() {
        return upload_zj_status;
    }

    /**
     * Overwrites the previous status unconditionally; the setter keeps no history or transition
     * rule.
     */
    public void setUpload_zj_status(int upload_zj_status) {
        this.upload_zj_status = upload_zj_status;
    }
}
