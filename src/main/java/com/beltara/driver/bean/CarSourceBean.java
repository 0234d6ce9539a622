/*
 * Carries one vehicle-and-driver listing: scalar fields plus a list of Line entries, each a pair
 * of ship and receive addresses. Accessors store and return values directly, so the list given to
 * setLine is the very object that getLine returns. Changes made through either reference appear in
 * the other. Every field starts null except order_count, which starts at 0.
 */
package com.beltara.driver.bean;

import java.util.List;

public class CarSourceBean {

    private String user_id;
    /**
     * Plain int with no bounds, so a negative count is stored as given, and 0 also means never
     * set.
     */
    private int order_count;
    private String sjxm;
    private String tel;
    private String cph;
    private String kzz;
    /**
     * Capitalized field; setRegisterDate assigns it without this because the parameter differs
     * only in letter case.
     */
    private String RegisterDate;
    private String shi;
    private String driverYear;
    private String carEmission;
    private String car_lx;
    private String car_length;
    private String carriage_type;
    private String energy;
    /**
     * Null until setLine runs, so callers that iterate it must check for null first. An empty list
     * is stored as is.
     */
    private List<Line> line;

    public List<Line> getLine() {
        // Returns the stored reference, not a copy, so adding or removing entries through it
        // changes this bean's data.
        return line;
    }

    public void setLine(List<Line> line) {
        this.line = line;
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

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getSjxm() {
        return sjxm;
    }

    public void setSjxm(String sjxm) {
        this.sjxm = sjxm;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getKzz() {
        return kzz;
    }

    public void setKzz(String kzz) {
        this.kzz = kzz;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getCar_lx() {
        return car_lx;
    }

    public void setCar_lx(String car_lx) {
        this.car_lx = car_lx;
    }

    public String getDriverYear() {
        return driverYear;
    }

    public void setDriverYear(String driverYear) {
        this.driverYear = driverYear;
    }

    public String getCarEmission() {
        return carEmission;
    }

    public void setCarEmission(String carEmission) {
        this.carEmission = carEmission;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Static nested, so a Line can be built with new CarSourceBean.Line() without an enclosing
     * CarSourceBean. Both addresses read null until set.
     */
    public static class Line {
        private String ship_address;
        private String receive_address;

        public String getShip_address() {
            return ship_address;
        }

        public void setShip_address(String ship_address) {
            this.ship_address = ship_address;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public void setReceive_address(String receive_address) {
            // Stores the given String as is, with no trimming or check against ship_address.
            this.receive_address = receive_address;
        }
    }
}
