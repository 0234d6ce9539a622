/*
 * Mutable record for one payment entry on a shipping order: many abbreviated string fields, int
 * ids and flags, a third-party serial number, payment time, test and batch flags, several money
 * amounts, names, addresses and vehicle details. Each field has a setter and a getter that assign
 * or return it unchanged, with no parsing, range check or cross-field logic. Int fields read 0 and
 * object fields read null until set, so 0 and null also stand for values that were never filled.
 * Which of the several amount and time fields applies is decided by the code using the object.
 */
package com.beltara.driver.bean;

public class ReplacePayFlowingWaterBean {
    /**
     * Like every int field in this class, reads 0 when never set, the same as a real 0 value.
     */
    private int id;
    /**
     * shkg through shd are free strings kept exactly as set; amounts among them must be parsed
     * before any arithmetic.
     */
    private String shkg;
    private String yfzb;
    private String zbyy;
    private String yfkj;
    private String khyy;
    private String yfdj;
    private String hlks;
    private String kszl;
    private String zyf;
    private String beizhu;
    private String yhfh;
    private String fhd;
    private String shd;
    /**
     * yund_id is an int while hz_id and sj_id are strings, so matching them against each other
     * needs a conversion on one side.
     */
    private int yund_id;
    private String hz_id;
    private String sj_id;
    /**
     * time, stime, add_time, paytime and unload are text; pay_time is the only numeric time field.
     */
    private String time;
    private String sfz;
    private String stime;
    private int status;
    private int user_id;
    private String xh_img;
    /**
     * money_sn and other_sn are separate serial strings, kept apart from dealNo below.
     */
    private String money_sn;
    private String other_sn;
    /**
     * reg_wlhy, xiugai, dkzk, dksh, yuejie, area and zffs are int codes whose setters accept any
     * value without a range check.
     */
    private int reg_wlhy;
    private int xiugai;
    private int dkzk;
    private int dksh;
    private int yuejie;
    private int area;
    private int zffs;
    /**
     * yinhang, name and true_name are independent strings; none is derived from another.
     */
    private String yinhang;
    private String name;
    private String true_name;

    private String dealNo;  //第三方流水号

    /**
     * As a count of seconds in an int it is capped at 2147483647; when converting to milliseconds
     * multiply by 1000L, since 1700000000 * 1000 in int arithmetic overflows to a wrong value.
     */
    private int pay_time;  //发起支付时间 单位：s
    /**
     * Setters here accept any int, so values other than the 0 and 1 named in these comments pass
     * through unchecked, and an unset object reads 0.
     */
    private int is_test;  //是否测试 0：正式 1：测试
    private int is_batch_pay;  //是否批量支付： 0：否 1：是
    /**
     * money_bill, pay_money and zyf are separate string amounts; nothing here reconciles them or
     * picks one.
     */
    private String money_bill;  //运费金额（确认付款的时候）
    private String unload; //卸货日期
    private String pay_money; //修改后付款金额
    private String driver_name; //发单人
    /**
     * car_name and cph are both described as a plate number but are stored separately, so setting
     * one leaves the other unchanged.
     */
    private String car_name;  //车牌号
    /**
     * An unset object reads 0, the same as any non-failure case.
     */
    private int msg_status; //付款失败时为1
    private String user_name;  //收货人
    private String account;  //运单号
    private String ship_address; //发货地
    private String to_address; //目的地
    private String company_name; //运输企业
    private int approve_id; //添加角色
    /**
     * int id, so 0 stands both for no linked bill and for an unset field.
     */
    private int add_id;  //上级改价账单id
    private String add_time; //订单添加时间
    /**
     * Text form of a payment time, held apart from the numeric pay_time; the two are not kept in
     * sync.
     */
    private String paytime;  //付款时间
    private String cph; //车牌号
    private String car_lx; //车辆类型
    private String syr; //所有人


    /**
     * Accessors come as a setter then a getter for each field, in declaration order, and each
     * assigns or returns its field without conversion.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setShkg(String shkg) {
        this.shkg = shkg;
    }

    public String getShkg() {
        return shkg;
    }

    public void setYfzb(String yfzb) {
        this.yfzb = yfzb;
    }

    public String getYfzb() {
        return yfzb;
    }

    public void setZbyy(String zbyy) {
        this.zbyy = zbyy;
    }

    public String getZbyy() {
        return zbyy;
    }

    public void setYfkj(String yfkj) {
        this.yfkj = yfkj;
    }

    public String getYfkj() {
        return yfkj;
    }

    public void setKhyy(String khyy) {
        this.khyy = khyy;
    }

    public String getKhyy() {
        return khyy;
    }

    public void setYfdj(String yfdj) {
        this.yfdj = yfdj;
    }

    public String getYfdj() {
        return yfdj;
    }

    public void setHlks(String hlks) {
        this.hlks = hlks;
    }

    public String getHlks() {
        return hlks;
    }

    public void setKszl(String kszl) {
        this.kszl = kszl;
    }

    public String getKszl() {
        return kszl;
    }

    public void setZyf(String zyf) {
        this.zyf = zyf;
    }

    public String getZyf() {
        return zyf;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setYhfh(String yhfh) {
        this.yhfh = yhfh;
    }

    public String getYhfh() {
        return yhfh;
    }

    public void setFhd(String fhd) {
        this.fhd = fhd;
    }

    public String getFhd() {
        return fhd;
    }

    public void setShd(String shd) {
        this.shd = shd;
    }

    public String getShd() {
        return shd;
    }

    public void setYund_id(int yund_id) {
        this.yund_id = yund_id;
    }

    public int getYund_id() {
        return yund_id;
    }

    public void setHz_id(String hz_id) {
        this.hz_id = hz_id;
    }

    public String getHz_id() {
        return hz_id;
    }

    public void setSj_id(String sj_id) {
        this.sj_id = sj_id;
    }

    public String getSj_id() {
        return sj_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getSfz() {
        return sfz;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getStime() {
        return stime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setXh_img(String xh_img) {
        this.xh_img = xh_img;
    }

    public String getXh_img() {
        return xh_img;
    }

    public void setMoney_sn(String money_sn) {
        this.money_sn = money_sn;
    }

    public String getMoney_sn() {
        return money_sn;
    }

    public void setOther_sn(String other_sn) {
        this.other_sn = other_sn;
    }

    public String getOther_sn() {
        return other_sn;
    }

    public void setReg_wlhy(int reg_wlhy) {
        this.reg_wlhy = reg_wlhy;
    }

    public int getReg_wlhy() {
        return reg_wlhy;
    }

    public void setXiugai(int xiugai) {
        this.xiugai = xiugai;
    }

    public int getXiugai() {
        return xiugai;
    }

    public void setDkzk(int dkzk) {
        this.dkzk = dkzk;
    }

    public int getDkzk() {
        return dkzk;
    }

    public void setDksh(int dksh) {
        this.dksh = dksh;
    }

    public int getDksh() {
        return dksh;
    }

    public void setYuejie(int yuejie) {
        this.yuejie = yuejie;
    }

    public int getYuejie() {
        return yuejie;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }

    public void setZffs(int zffs) {
        this.zffs = zffs;
    }

    public int getZffs() {
        return zffs;
    }

    public void setYinhang(String yinhang) {
        this.yinhang = yinhang;
    }

    public String getYinhang() {
        return yinhang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    /**
     * Stores the raw seconds value; no conversion to or from paytime happens.
     */
    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_batch_pay(int is_batch_pay) {
        this.is_batch_pay = is_batch_pay;
    }

    public int getIs_batch_pay() {
        return is_batch_pay;
    }

    public void setMoney_bill(String money_bill) {
        this.money_bill = money_bill;
    }

    public String getMoney_bill() {
        return money_bill;
    }

    public void setUnload(String unload) {
        this.unload = unload;
    }

    public String getUnload() {
        return unload;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_name() {
        return car_name;
    }

    /**
     * Takes any int, including values other than the 1 its field comment names.
     */
    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setApprove_id(int approve_id) {
        this.approve_id = approve_id;
    }

    public int getApprove_id() {
        return approve_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getCph() {
        return cph;
    }

    public void setCar_lx(String car_lx) {
        this.car_lx = car_lx;
    }

    public String getCar_lx() {
        return car_lx;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getSyr() {
        return syr;
    }
}
