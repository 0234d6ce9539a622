/*
 * Holds one user's profile as private fields with plain getters and setters; getPoint is the
 * single getter that does more than return its field. Unlike TicketDetailBean, the class does not
 * implement Serializable.
 */
package com.beltara.driver.bean;

import com.beltara.driver.utils.TextUtil;

public class UserInfo {

    private String id;
    private String user_name;
    private String name;
    private Integer level;//司机类型 3-> 操作人角色 ；2—>区域管理人；1->公司负责人
    /**
     * Boxed like level, so both stay null until set; unboxing either into an int before that
     * throws NullPointerException.
     */
    private Integer approve;
    private Integer zf;//线下司机标记 0 普通司机；1 线下司机
    private String qianming;
    private String money;//司机绑卡后可提现余额
    /**
     * Balances are text; the class does no arithmetic on money, t_money or oil_money, and none is
     * derived from another.
     */
    private String t_money;
    /**
     * Typed as Object, so it accepts any value and callers must check its runtime type before
     * casting; car is handled the same way.
     */
    private Object pid;
    private String head_pic;//头像
    private Integer area;
    /**
     * Kept as text; nothing here compares it with the current time.
     */
    private String zftime;//线下司机到期时间

    private String oil_money;//中石化加油余额

    private String company_name;
    private String point;//职位

    private String uid;

    private Object car;

    private Integer is_password;

    /**
     * Uses int, unlike the Integer accessors around it, so it never returns null.
     */
    public int getIs_approve() {
        return is_approve;
    }

    public void setIs_approve(int is_approve) {
        this.is_approve = is_approve;
    }

    /**
     * A primitive int, so an instance whose value was never set reads 0, the first of the listed
     * states, with no way to tell the two apart.
     */
    private int is_approve;//0 未审核认证，1待人工审核减免，2已审核减免，3异常减免

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    private String telephone;

    /**
     * Passes the raw field and the fallback "0" to TextUtil.getValue and returns that result, so
     * what comes back can differ from what setPoint stored.
     */
    public String getPoint() {
        return TextUtil.getValue(point, "0");
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getApprove() {
        return approve;
    }

    public void setApprove(Integer approve) {
        this.approve = approve;
    }

    public String getQianming() {
        return qianming;
    }

    public void setQianming(String qianming) {
        this.qianming = qianming;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getT_money() {
        return t_money;
    }

    public void setT_money(String t_money) {
        this.t_money = t_money;
    }

    public Object getPid() {
        return pid;
    }

    public void setPid(Object pid) {
        this.pid = pid;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getOil_money() {
        return oil_money;
    }

    public void setOil_money(String oil_money) {
        this.oil_money = oil_money;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public String getZftime() {
        return zftime;
    }

    public void setZftime(String zftime) {
        this.zftime = zftime;
    }

    public Integer getZf() {
        return zf;
    }

    public void setZf(Integer zf) {
        this.zf = zf;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Object getCar() {
        return car;
    }

    public void setCar(Object car) {
        this.car = car;
    }

    public Integer getIs_password() {
        return is_password;
    }

    public void setIs_password(Integer is_password) {
        this.is_password = is_password;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
