/*
 * Holds one fuel order: driver id and name, phone, plate, a total fuel amount and a list of OilDTO
 * lines, each pairing a spec with a price. All amounts are strings and no total is computed from
 * the lines, so oil_money and the per-line prices are independent values. The list is stored and
 * returned as the same reference the setter received.
 */
package com.beltara.driver.bean;

import java.util.List;

/**
 * 加油单信息
 */
public class OilOrderInfo {

    /**
     * Boxed Integer, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer user_id;
    private String driver_name;
    private String tel;
    private String cph;
    /**
     * Total kept as text and never checked against the prices in oil.
     */
    private String oil_money;
    /**
     * Null until setOil runs; callers that iterate it should allow for null as well as an empty
     * list.
     */
    private List<OilDTO> oil;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOil_money() {
        return oil_money;
    }

    public void setOil_money(String oil_money) {
        this.oil_money = oil_money;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public List<OilDTO> getOil() {
        return oil;
    }

    public void setOil(List<OilDTO> oil) {
        this.oil = oil;
    }

    /**
     * Static nested class, so an OilDTO can be created without an OilOrderInfo and holds no
     * reference to one.
     */
    public static class OilDTO {

        private String spec;
        private String price;

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
