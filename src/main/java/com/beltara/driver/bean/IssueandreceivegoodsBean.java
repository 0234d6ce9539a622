/*
 * Mutable record of an account: id, user name, level and approve codes, a password, an untyped
 * qianming value, two money amounts and a pid. Each field has a getter and setter pair that
 * assigns or returns it unchanged, and unset ints read 0.
 */
package com.beltara.driver.bean;

public class IssueandreceivegoodsBean {
    private int id;
    private String user_name;
    private int level;
    private int approve;
    private String password;
    /**
     * Declared as Object, so it holds whatever value is assigned, including null; check its
     * runtime type before casting.
     */
    private Object qianming;
    /**
     * money and t_money are kept as text, so any arithmetic needs explicit parsing, which throws
     * NumberFormatException on non-numeric strings.
     */
    private String money;
    private String t_money;
    private int pid;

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

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
