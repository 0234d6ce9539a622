/*
 * Carries the data of one record as private fields, each exposed through a getter and setter that
 * only read or write that one field, with no checks, conversions or calls between members. A value
 * therefore comes back exactly as it was stored, and a field never set comes back as null, or
 * false for the selection flag. Implementing Serializable lets whole instances go through Java
 * object serialization, and the scattered order of fields and accessors has no effect on behavior.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class structure, so
 * adding, removing or changing a field or non-private method changes it, and a stream written
 * before that change fails to read back with InvalidClassException.
 */
public class TicketDetailBean implements Serializable {
    /**
     * A primitive boolean, so a new instance starts unselected; it is the only field that cannot
     * be null.
     */
    private boolean select;

    /**
     * Uses the is- prefix that JavaBeans allows for primitive booleans, so introspection still
     * reports a property named select.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Identifiers are Strings, so compare them with equals rather than ==, and no numeric form is
     * required of them.
     */
    private String id;
    private String user_id;
    private String bianhao;
    private String fd_num;
    private String k_time;//开票时间
    private String invoice_url;
    private String sid;
    /**
     * Times here are plain text; the class neither parses nor orders them, so any format check or
     * date arithmetic falls to the caller.
     */
    private String dd_time;

    public String getDd_time() {
        return dd_time;
    }

    public void setDd_time(String dd_time) {
        this.dd_time = dd_time;
    }

    /**
     * Image values such as xh_img are opaque Strings with no link to img, pic, pic1, heimg or
     * th_pic; each one must be set on its own.
     */
    private String xh_img;

    public String getXh_img() {
        return xh_img;
    }

    public void setXh_img(String xh_img) {
        this.xh_img = xh_img;
    }

    private String shipmentCode;

    private String shd;

    public String getShd() {
        return shd;
    }

    public void setShd(String shd) {
        this.shd = shd;
    }

    private String tid;
    private String trid;
    private String bk_id;
    private String add_time;
    private String service;
    /**
     * Integer rather than int, so an absent value stays null; unboxing getStatus() into an int on
     * an instance where it was never set throws NullPointerException.
     */
    private Integer status;

    /**
     * Reads bill_status, which is declared further down; Java lets members use a field wherever in
     * the class it is declared.
     */
    public Integer getBill_status() {
        return bill_status;
    }

    public void setBill_status(Integer bill_status) {
        this.bill_status = bill_status;
    }

    public String getK_time() {
        return k_time;
    }

    public void setK_time(String k_time) {
        this.k_time = k_time;
    }

    /**
     * Independent of status: setting either one leaves the other unchanged.
     */
    private Integer bill_status;
    private String img;
    private String kg;
    private String bank;
    private String bank_name;
    private String approve_id;
    private String add_id;
    /**
     * Amounts like yu_price and price are kept as text, so a caller must convert them before any
     * arithmetic; new BigDecimal("12.50") yields 12.50, while new BigDecimal("") throws
     * NumberFormatException.
     */
    private String yu_price;
    private String price;
    private String applyNo;
    /**
     * Because the first two letters are capitals, JavaBeans decapitalization leaves the name
     * alone, so the property derived from getHTsn is HTsn rather than hTsn.
     */
    private String HTsn;
    private String sub_id;
    private String main_id;
    private String pic;
    private String pic1;
    private String shxydm;

    public String getShxydm() {
        return shxydm;
    }

    public void setShxydm(String shxydm) {
        this.shxydm = shxydm;
    }

    private String heimg;//货单图片

    public String getHeimg() {
        return heimg;
    }

    public void setHeimg(String heimg) {
        this.heimg = heimg;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    /**
     * Reads sjxm, declared just below; its place after the accessor makes no difference.
     */
    public String getSjxm() {
        return sjxm;
    }

    public void setSjxm(String sjxm) {
        this.sjxm = sjxm;
    }

    private String sjxm;


    private String cph;
    /**
     * Boxed flag held apart from signStatus; nothing here keeps the two consistent, so updating
     * one leaves the other as it was.
     */
    private Integer is_sign;

    public String getCph() {
        return cph;
    }

    public Integer getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(Integer is_sign) {
        this.is_sign = is_sign;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    private Integer signStatus;//签收状态；0:未签收,1:已提交签收,2:签收失败。
    private String th_pic;//退货单图片地址
    private String th_time;//退货时间

    public String getTo_detail_address() {
        return to_detail_address;
    }

    public void setTo_detail_address(String to_detail_address) {
        this.to_detail_address = to_detail_address;
    }

    public String getTh_time() {
        return th_time;
    }

    public void setTh_time(String th_time) {
        this.th_time = th_time;
    }

    private Integer ys_status;//运输状态；0：反馈异常或信息未确认:1：待发车;2：待收货;3：部分签收:4：全部签收;5：签收异常;6：已签收;7：异常终止
    private Integer pingji;

    public String getTh_pic() {
        return th_pic;
    }

    public void setTh_pic(String th_pic) {
        this.th_pic = th_pic;
    }

    public Integer getYs_status() {
        return ys_status;
    }

    /**
     * Accepts any Integer; nothing restricts it to the listed states, so setYs_status(9) stores 9
     * and getYs_status() then returns 9.
     */
    public void setYs_status(Integer ys_status) {
        this.ys_status = ys_status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public Integer getPingji() {
        return pingji;
    }

    public void setPingji(Integer pingji) {
        this.pingji = pingji;
    }

    public String getHTsn() {
        return HTsn;
    }

    public void setHTsn(String HTsn) {
        this.HTsn = HTsn;
    }

    /**
     * Returns the stored code with no range check: any Integer passed to setSignStatus, including
     * null or a value outside the listed set, comes back unchanged.
     */
    public Integer getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYu_price() {
        return yu_price;
    }

    public void setYu_price(String yu_price) {
        this.yu_price = yu_price;
    }

    public String getApprove_id() {
        return approve_id;
    }

    public void setApprove_id(String approve_id) {
        this.approve_id = approve_id;
    }

    public String getKg() {
        return kg;
    }

    public void setKg(String kg) {
        this.kg = kg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getBk_id() {
        return bk_id;
    }

    public void setBk_id(String bk_id) {
        this.bk_id = bk_id;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    /**
     * shkg, kg and unloading_weight are three separate Strings; none is computed from another.
     */
    private String shkg;

    public String getUnloading_weight() {
        return unloading_weight;
    }

    public void setUnloading_weight(String unloading_weight) {
        this.unloading_weight = unloading_weight;
    }

    private String unloading_weight;//卸货公斤

    public String getFd_num() {
        return fd_num;
    }

    public void setFd_num(String fd_num) {
        this.fd_num = fd_num;
    }

    /**
     * Returns null, not 0, when never set, so a test written as getReg_wlhy() == 1 unboxes and
     * throws NullPointerException on a fresh instance.
     */
    public Integer getReg_wlhy() {
        return reg_wlhy;
    }

    public void setReg_wlhy(Integer reg_wlhy) {
        this.reg_wlhy = reg_wlhy;
    }

    private Integer reg_wlhy;//是否是网络货运司机

    public String getShkg() {
        return shkg;
    }

    public void setShkg(String shkg) {
        this.shkg = shkg;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    private String ship_address;
    /**
     * Kept as one String whatever it contains; nothing in the class parses it, and upload_json is
     * handled the same way.
     */
    private String back_json;

    public String getBack_json() {
        return back_json;
    }

    public void setBack_json(String back_json) {
        this.back_json = back_json;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    private String to_address;
    private String invoice_no;//发票号码
    /**
     * Flags such as is_invoice and is_pay are boxed Integers, not booleans, so they can hold any
     * number or null and are stored without interpretation.
     */
    private Integer is_invoice;
    private String inv_time;//发票时间
    private Integer is_pay;//是否付款
    private String upload_time;//上传时间

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    public String getUpload_json() {
        return upload_json;
    }

    public void setUpload_json(String upload_json) {
        this.upload_json = upload_json;
    }

    private String upload_json;
    /**
     * A text amount like price; no rounding or currency handling happens here.
     */
    private String pay_money;//支付金额

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    private String detail_address;
    private String to_detail_address;
    private String company_name;//企业名称

    private String danjia;//单价

    private String sj_name;
    private String hz_jd;
    private String sj_jd;

    public String getHz_jd() {
        return hz_jd;
    }

    public void setHz_jd(String hz_jd) {
        this.hz_jd = hz_jd;
    }

    public String getSj_jd() {
        return sj_jd;
    }

    public void setSj_jd(String sj_jd) {
        this.sj_jd = sj_jd;
    }

    public String getSj_name() {
        return sj_name;
    }

    public void setSj_name(String sj_name) {
        this.sj_name = sj_name;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    private String batch_number;

    public Integer getYuejie() {
        return yuejie;
    }

    public void setYuejie(Integer yuejie) {
        this.yuejie = yuejie;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    /**
     * Both boxed, so each reads as null until its setter runs.
     */
    private Integer yuejie;
    private Integer area;


    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Integer getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(Integer is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getInv_time() {
        return inv_time;
    }

    public void setInv_time(String inv_time) {
        this.inv_time = inv_time;
    }

    public Integer getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(Integer is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public Integer getIs_advance() {
        return is_advance;
    }

    public void setIs_advance(Integer is_advance) {
        this.is_advance = is_advance;
    }

    private Integer is_advance;//是否预支款

    /**
     * Returns the text as stored; it is not combined with price or pay_money.
     */
    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    private String commission;//切单费


    /**
     * Like the other Integer flags, returns null until setIs_agent runs.
     */
    public Integer getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(Integer is_agent) {
        this.is_agent = is_agent;
    }

    private Integer is_agent;//是否切单

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    /**
     * Held apart from danjia: setUnit_price leaves danjia unchanged and setDanjia leaves this
     * field unchanged, so a reader of one sees nothing written to the other.
     */
    private String unit_price;//单价

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

}
