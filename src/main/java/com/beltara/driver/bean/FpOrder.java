/*
 * Holds one order row with an int id and text fields for date, goods, weight and the values named
 * zero, one and two. There are no setters or constructor, so the fields keep null or 0 unless they
 * are filled reflectively, for example by deserialization.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class FpOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String date;
    private String goods;
    private String hpic;
    private String one;
    private String two;
    private String weight;
    private String zero;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getGoods() {
        return goods;
    }

    public String getHpic() {
        return hpic;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getWeight() {
        return weight;
    }

    public String getZero() {
        return zero;
    }
}
