/*
 * Carries a driver's certification record, built from JSON by objectFromData and otherwise read
 * and changed through plain getters and setters with no checks. Gson fills the fields directly by
 * name, so JSON keys must match the field names exactly, and the setters are not called while
 * parsing. Keys missing from the JSON leave String fields null and int fields 0. Several fields
 * hold JSON text of their own as plain strings, and this class never parses that text.
 */
package com.beltara.driver.bean;

import com.google.gson.Gson;

//"client"驾驶证信息
public class DriverAuthInfo {

    private String id;
    private String user_id;
    private String user_name;
    private String sfz;
    /**
     * This is the only field that starts with a capital letter. Because Gson matches names
     * exactly, the JSON key must be IssueUnit for the value to load.
     */
    private String IssueUnit; //发证机关
    private String sfzimgz; //身份证正
    private String sfzimgb; //身份证背
    private String jszh; //驾照号码
    private String jszz; //准驾车型
    private String jszb;
    private String jszfz; //主页
    private String jszfb; //副页
    private String cyzgz; //从业资格证
    /**
     * With no status key in the JSON this reads 0, the value the inline note gives for not yet
     * certified, so a missing status and that state look the same here.
     */
    private int status; //0未认证  1认证中  2认证成功  3认证失败
    private String add_time;
    private String xg_time;
    private String k_time;
    /**
     * json, json1, json2, back_json and upload_json are plain strings. A JSON object or array
     * placed directly under these keys makes parsing throw, so the data must carry them as quoted
     * text.
     */
    private String json; //基本信息
    private String json1; //保险等资质信息
    private String al_no; //支付宝
    private String bc; //银行卡所属银行
    private String nhk; //卡号
    private String nhkhh;
    private String nhxm; //银行卡姓名
    private String json2; //标准化
    private int reg_wlhy;
    private String driver_end_date;
    private String id_end_date;
    private String sheng;
    /**
     * The JSON key must be spelled exactly dirver_status for a value to load. Under any other key
     * this stays 0.
     */
    private int dirver_status;
    private String back_json; //备份json
    private String upload_json; //json上传
    private String reason; //驳回原因
    private String type;
    private int is_lanku; //是否加入拉库
    private String professional_start_time; //道路从业资格认证生效日期
    private String professional_end_time;   //道路从业资格认证截止日期
    private int upload_zj_status;        //是否有资料可上传 超管后台认证提交时间员工权限开启
    private String license_number;       //驾照号码
    /**
     * Reads 0 when the key is missing, which the inline note lists as uncertified. Only an
     * explicit 6 in the data marks the not-submitted state.
     */
    private int license_status;          //0未认证  3认证失败  6未提交
    private String license_start_time;   //初次领证日期
    private String license_end_time;     //驾驶证有效期
    /**
     * A missing key gives 0, not the 6 the inline note gives for uncertified, so code that checks
     * for 6 treats a missing key differently from an explicit one.
     */
    private int id_card_status;          //身份证状态   6 未认证
    /**
     * A bare int with no listed codes, which reads 0 when the key is missing.
     */
    private int approve;//认证状态

    /**
     * Builds a fresh instance from a JSON string, using a new default Gson on each call. A null
     * string yields null instead of an object, and malformed JSON throws JsonSyntaxException. A
     * number given for a String field is stored as its text.
     */
    public static DriverAuthInfo objectFromData(String str) {

        return new Gson().fromJson(str, DriverAuthInfo.class);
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    /**
     * Declared after its own accessors. Gson still fills it from a shi key, because it reads every
     * non-static, non-transient field regardless of where the field appears.
     */
    private String shi;

    public String getIssueUnit() {
        return IssueUnit;
    }

    public void setIssueUnit(String IssueUnit) {
        this.IssueUnit = IssueUnit;
    }

    public String getSfzimgz() {
        return sfzimgz;
    }

    public void setSfzimgz(String sfzimgz) {
        this.sfzimgz = sfzimgz;
    }

    public String getSfzimgb() {
        return sfzimgb;
    }

    public void setSfzimgb(String sfzimgb) {
        this.sfzimgb = sfzimgb;
    }

    public String getJszh() {
        return jszh;
    }

    public void setJszh(String jszh) {
        this.jszh = jszh;
    }

    public String getJszz() {
        return jszz;
    }

    public void setJszz(String jszz) {
        this.jszz = jszz;
    }

    public String getJszb() {
        return jszb;
    }

    public void setJszb(String jszb) {
        this.jszb = jszb;
    }

    public String getJszfz() {
        return jszfz;
    }

    public void setJszfz(String jszfz) {
        this.jszfz = jszfz;
    }

    public String getJszfb() {
        return jszfb;
    }

    public void setJszfb(String jszfb) {
        this.jszfb = jszfb;
    }

    public String getCyzgz() {
        return cyzgz;
    }

    public void setCyzgz(String cyzgz) {
        this.cyzgz = cyzgz;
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

    public String getXg_time() {
        return xg_time;
    }

    public void setXg_time(String xg_time) {
        this.xg_time = xg_time;
    }

    public String getK_time() {
        return k_time;
    }

    public void setK_time(String k_time) {
        this.k_time = k_time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson1() {
        return json1;
    }

    public void setJson1(String json1) {
        this.json1 = json1;
    }

    public String getAl_no() {
        return al_no;
    }

    public void setAl_no(String al_no) {
        this.al_no = al_no;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getNhk() {
        return nhk;
    }

    public void setNhk(String nhk) {
        this.nhk = nhk;
    }

    public String getNhkhh() {
        return nhkhh;
    }

    public void setNhkhh(String nhkhh) {
        this.nhkhh = nhkhh;
    }

    public String getNhxm() {
        return nhxm;
    }

    public void setNhxm(String nhxm) {
        this.nhxm = nhxm;
    }

    public String getJson2() {
        return json2;
    }

    public void setJson2(String json2) {
        this.json2 = json2;
    }

    public int getReg_wlhy() {
        return reg_wlhy;
    }

    public void setReg_wlhy(int reg_wlhy) {
        this.reg_wlhy = reg_wlhy;
    }

    public String getDriver_end_date() {
        return driver_end_date;
    }

    public void setDriver_end_date(String driver_end_date) {
        this.driver_end_date = driver_end_date;
    }

    public String getId_end_date() {
        return id_end_date;
    }

    public void setId_end_date(String id_end_date) {
        this.id_end_date = id_end_date;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public int getDirver_status() {
        return dirver_status;
    }

    public void setDirver_status(int dirver_status) {
        this.dirver_status = dirver_status;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_lanku() {
        return is_lanku;
    }

    public void setIs_lanku(int is_lanku) {
        this.is_lanku = is_lanku;
    }

    public String getProfessional_start_time() {
        return professional_start_time;
    }

    public void setProfessional_start_time(String professional_start_time) {
        this.professional_start_time = professional_start_time;
    }

    public String getProfessional_end_time() {
        return professional_end_time;
    }

    public void setProfessional_end_time(String professional_end_time) {
        this.professional_end_time = professional_end_time;
    }

    public int getUpload_zj_status() {
        return upload_zj_status;
    }

    public void setUpload_zj_status(int upload_zj_status) {
        this.upload_zj_status = upload_zj_status;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public int getLicense_status() {
        return license_status;
    }

    public void setLicense_status(int license_status) {
        this.license_status = license_status;
    }

    public String getLicense_start_time() {
        return license_start_time;
    }

    public void setLicense_start_time(String license_start_time) {
        this.license_start_time = license_start_time;
    }

    public String getLicense_end_time() {
        return license_end_time;
    }

    public void setLicense_end_time(String license_end_time) {
        this.license_end_time = license_end_time;
    }

    public int getId_card_status() {
        return id_card_status;
    }

    public void setId_card_status(int id_card_status) {
        this.id_card_status = id_card_status;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }
}
