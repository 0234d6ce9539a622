/*
 * Holds an auth string together with an InfoDTO of account details, forming a two-level data
 * holder with getters and setters only. The nested InfoDTO is a static class, so it can be created
 * on its own without an AuthInfoBean. Its numeric flags are Integer rather than int, so an unset
 * value reads as null, and unboxing it into an int throws NullPointerException.
 */
package com.beltara.driver.bean;

public class AuthInfoBean {
    private String auth;
    /**
     * Null until setInfo is called, so callers reaching into getInfo() must check it first.
     */
    private InfoDTO info;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Static nested, so it holds no reference to an enclosing AuthInfoBean.
     */
    public static class InfoDTO {
        private String id;
        private String user_name;
        private Integer level;
        private Integer approve;
        private String password;
        /**
         * Typed Object, so it accepts any value. Callers must check its runtime type before
         * casting.
         */
        private Object qianming;
        /**
         * Money amounts are strings, stored without parsing or rounding.
         */
        private String money;
        private String t_money;
        private String pid;
        private String pay_password;
        private String head_pic;
        private String oil_money;
        /**
         * An Integer, like level, approve and zf, so it is null when unset.
         */
        private Integer area;
        private String zftime;
        private Integer zf;
        private String uid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * May return null, so compare with equals or null-check it before unboxing.
         */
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

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPay_password() {
            return pay_password;
        }

        public void setPay_password(String pay_password) {
            this.pay_password = pay_password;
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
            // Last accessor. Every InfoDTO field has a plain getter and setter pair with no side
            // effects.
            this.uid = uid;
        }
    }
}
