/*
 * Holds one list entry with ids, goods, price and weight text, plus a selection flag kept on the
 * object.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

public class FPList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private boolean select;
    private String add_id;
    private String add_time;
    private String goods;
    private String hpic;
    private String invoice_no;
    private String kg;
    private String price;

    public String getId() {
        return id;
    }

    /**
     * select is the only field with a setter. A parsed object starts with it false unless the JSON
     * carries the key, and setSelect changes it on this object in memory only.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAdd_id() {
        return add_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGoods() {
        return goods;
    }

    public String getHpic() {
        return hpic;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getKg() {
        return kg;
    }

    public String getPrice() {
        return price;
    }
}
