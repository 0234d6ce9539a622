/*
 * Holds a second form of user profile with plain getters and setters and no logic; it shares
 * several field names with UserInfo but uses different types, for example int level here against
 * Integer there, and Object qianming here against String there.
 */
package com.beltara.driver.bean;

public class UserInfobean {

    private String cloudAcc;
    private String cloudName;
    /**
     * Primitive int, like level, approve and pre_payment_review, so each reads 0 until set and can
     * never be null.
     */
    private int id;

    private int pre_payment_review;

    public int getPre_payment_review() {
        return pre_payment_review;
    }

    public void setPre_payment_review(int pre_payment_review) {
        this.pre_payment_review = pre_payment_review;
    }

    /**
     * No access modifier, so head_pic and company_name are package-private and classes in this
     * package can use them directly.
     */
    String head_pic;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    String company_name;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns Object, so the caller must check the runtime type before casting; pid works the same
     * way.
     */
    public Object getQianming() {
        return qianming;
    }

    public void setQianming(Object qianming) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String user_name;
    private int level;
    private int approve;
    /**
     * Stored and returned as a plain String with no transformation.
     */
    private String password;
    private Object qianming;//签名

    /**
     * Text balance, separate from t_money; neither is derived from the other.
     */
    private String money;

    private String t_money;//提现余额

    private Object pid;
    private String name;


}
