/*
 * Read-only contract row of two ids, an add time, goods, hTsn, kg, price and weight, all kept as
 * strings.
 */
package com.beltara.driver.bean;

import java.io.Serializable;

/**
 * Gson bean (fields named as the JSON keys) of:
 * /api/driver/contractList
 */
public class ContractBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String add_id;
    private String add_time;
    private String goods;
    /**
     * Field and key are hTsn with a lowercase h, read by getHTsn; renaming the field would stop it
     * matching the key.
     */
    private String hTsn;
    private String id;
    private String kg;
    /**
     * Numbers here are text and need parsing before arithmetic.
     */
    private String price;
    private String weight;

    public String getAdd_id() {
        return add_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGoods() {
        return goods;
    }

    public String getHTsn() {
        return hTsn;
    }

    public String getId() {
        return id;
    }

    public String getKg() {
        return kg;
    }

    public String getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }
}
