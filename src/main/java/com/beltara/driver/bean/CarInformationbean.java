/*
 * Holds a narrower vehicle record, with one get/set pair per field, that overlaps by name with
 * CarInfoBean but lacks many of its members. Fields of type int read 0 and Strings read null until
 * set. No accessor checks or transforms a value. Accessors appear in a different order from the
 * field declarations, so look a member up by name rather than by position.
 */
package com.beltara.driver.bean;

public class CarInformationbean {

    /**
     * id and user_id are int, matching CarInfoBean, not the String ids of CarInfoDetailBean.
     */
    private int id;
    private int user_id;
    private String cph;
    private String xszz;
    private String xszf;
    private String xszff;
    private String ysjyxkz;
    private int is_zhu;
    private int status;
    private String add_time;
    private int is_al;
    /**
     * color is an int here, whereas CarInfoBean and CarInfoDetailBean keep it as a String. A text
     * color value has to be converted to an int by the caller before setColor.
     */
    private int color;
    private String nfcId;
    private String xszdq;
    private String guaimg;
    private String energy;
    private String dlys_num;
    private String address;
    private String car_length;
    private String carriage_type;
    /**
     * These capitalized fields pair with accessors such as getIssuingOrganizations; renaming a
     * field alone breaks compilation.
     */
    private String IssuingOrganizations;
    private String RegisterDate;
    private String IssueDate;
    private String syr;
    private String syxz;
    private String kzz;
    private String car_pp;
    private String car_jh;
    private String car_lx;
    /**
     * Defaults to 0 when never set, and any int, negative included, is stored as given.
     */
    private int is_improve;
    private String trailer;
    private String trailer_auxiliary_page;
    /**
     * json holds raw text that this class never parses or validates.
     */
    private String json;
    private String jiaoyunguan;
    private String zi;

    /**
     * Returns the stored String, or null if it was never set.
     */
    public String getTrailer_auxiliary_page() {
        return trailer_auxiliary_page;
    }

    public void setTrailer_auxiliary_page(String trailer_auxiliary_page) {
        this.trailer_auxiliary_page = trailer_auxiliary_page;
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

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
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

    public String getGuaimg() {
        return guaimg;
    }

    public void setGuaimg(String guaimg) {
        this.guaimg = guaimg;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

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

    public int getColor() {
        return color;
    }

    /**
     * Stores any int with no range check; the class attaches no meaning to particular values.
     */
    public void setColor(int color) {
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

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        // The parameter differs from the field only in letter case, so the bare assignment reaches
        // the field without this. setRegisterDate and setIssuingOrganizations work the same way.
        IssueDate = issueDate;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getIssuingOrganizations() {
        return IssuingOrganizations;
    }

    /**
     * Overwrites the previous value, null included, with no check.
     */
    public void setIssuingOrganizations(String issuingOrganizations) {
        IssuingOrganizations = issuingOrganizations;
    }
}
